/*
 * Binds TemplateDAO to RePrintEntity rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.RePrintEntity;
import com.bralaren.suteng.util.DBHelper;

public class RePrintDao extends TemplateDAO<RePrintEntity>{

	public RePrintDao(Context context) {
		super(new DBHelper(context));
	}

}
