/*
 * Binds TemplateDAO to Problem2Entity rows, with storage opened through a DBHelper built from the
 * caller's Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.util.DBHelper;

/**
 * 问题件
 *
 */
public class Problem2Dao extends TemplateDAO<Problem2Entity>{

	public Problem2Dao(Context context) {
		super(new DBHelper(context));
	}
	
}
