/*
 * Ties TemplateDAO to Destination, building a new DBHelper for each instance.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.util.DBHelper;

/**
 * 目的地
 */
public class DestDao extends TemplateDAO<Destination> {

	public DestDao(Context context) {
		super(new DBHelper(context));
	}

}
