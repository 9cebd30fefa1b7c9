/*
 * Binds TemplateDAO to Site rows, with the database reached through a Context-built DBHelper.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.Site;
import com.bralaren.suteng.util.DBHelper;

public class SiteDao extends TemplateDAO<Site>{

	public SiteDao(Context context) {
		super(new DBHelper(context));
	}

}
