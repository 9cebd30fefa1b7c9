/*
 * Binds TemplateDAO to RecEntity rows, with the database reached through a Context-built DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.RecEntity;
import com.bralaren.suteng.util.DBHelper;

public class RecDao extends TemplateDAO<RecEntity>{
	
	public RecDao(Context context) {
		super(new DBHelper(context));
	}

}
