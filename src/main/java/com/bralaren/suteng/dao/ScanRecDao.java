/*
 * Binds TemplateDAO to ScanRecEntiy rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.ScanRecEntiy;
import com.bralaren.suteng.util.DBHelper;

public class ScanRecDao extends TemplateDAO<ScanRecEntiy>{

	public ScanRecDao(Context context) {
		super(new DBHelper(context));
	}

}
