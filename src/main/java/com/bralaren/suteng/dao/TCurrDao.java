/*
 * Binds TemplateDAO to TCurr rows, with the database reached through a Context-built DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.TCurr;
import com.bralaren.suteng.util.DBHelper;

public class TCurrDao extends TemplateDAO<TCurr>{

	public TCurrDao(Context context) {
		super(new DBHelper(context));
	}
}
