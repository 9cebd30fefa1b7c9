/*
 * Binds TemplateDAO to User rows, with the database reached through a Context-built DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.DBHelper;

public class TabUserDao extends TemplateDAO<User>{

	public TabUserDao(Context context) {
		super(new DBHelper(context));
	}

}
