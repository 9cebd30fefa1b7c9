/*
 * Binds TemplateDAO to SignEntity rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SignEntity;
import com.bralaren.suteng.util.DBHelper;

public class TabSignDao extends TemplateDAO<SignEntity>{
	
	public TabSignDao(Context context) {
		super(new DBHelper(context));
	}
	
}
