/*
 * Binds TemplateDAO to PrintEntity rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.util.DBHelper;

public class TempPrintDao extends TemplateDAO<PrintEntity>{

	public TempPrintDao(Context context) {
		super(new DBHelper(context));
	}

}
