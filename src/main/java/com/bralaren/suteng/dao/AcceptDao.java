/*
 * Ties TemplateDAO to AcceptEntity over a new DBHelper for each instance.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.AcceptEntity;
import com.bralaren.suteng.util.DBHelper;

public class AcceptDao extends TemplateDAO<AcceptEntity>{

	public AcceptDao(Context context) {
		super(new DBHelper(context));
	}
	
}
