/*
 * Binds TemplateDAO to CityEntity, with a new DBHelper made per instance.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.util.DBHelper;

/**
 * 省市
 */
public class CityDao extends TemplateDAO<CityEntity> {

	public CityDao(Context context) {
		super(new DBHelper(context));
	}

}
