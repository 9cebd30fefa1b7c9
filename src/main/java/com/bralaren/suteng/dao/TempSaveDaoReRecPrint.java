/*
 * Binds TemplateDAO to TempSaveReRecPrintEntity rows, with storage opened through a DBHelper
 * created from the given Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.TempSaveReRecPrintEntity;
import com.bralaren.suteng.util.DBHelper;

public class TempSaveDaoReRecPrint extends TemplateDAO<TempSaveReRecPrintEntity>{

	public TempSaveDaoReRecPrint(Context context) {
		super(new DBHelper(context));
	}

}
