/*
 * Binds TemplateDAO to SignRecEntity rows, with the database reached through a Context-built
 * DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SignRecEntity;
import com.bralaren.suteng.util.DBHelper;

public class SignRecDao extends TemplateDAO<SignRecEntity>{

	public SignRecDao(Context context) {
		super(new DBHelper(context));
	}
	
}
