/*
 * Binds TemplateDAO to ProblemEntity rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.ProblemEntity;
import com.bralaren.suteng.util.DBHelper;

public class ProblemDao extends TemplateDAO<ProblemEntity> {

	public ProblemDao(Context context) {
		super(new DBHelper(context));
	}

}
