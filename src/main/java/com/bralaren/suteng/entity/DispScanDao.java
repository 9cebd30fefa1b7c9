/*
 * Gives TemplateDAO a DispScanEntity type and a new DBHelper built from the caller's Context.
 */
package com.bralaren.suteng.entity;

import android.content.Context;

import com.bralaren.suteng.dao.TemplateDAO;
import com.bralaren.suteng.util.DBHelper;

public class DispScanDao extends TemplateDAO<DispScanEntity> {

	public DispScanDao(Context context) {
		super(new DBHelper(context));
	}

}
