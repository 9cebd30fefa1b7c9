/*
 * Ties TemplateDAO to ComeScanEntity, creating a DBHelper from the context each time.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.ComeScanEntity;
import com.bralaren.suteng.util.DBHelper;

public class ComeScanDao extends TemplateDAO<ComeScanEntity>{

	public ComeScanDao(Context context) {
		super(new DBHelper(context));
	}
	
}
