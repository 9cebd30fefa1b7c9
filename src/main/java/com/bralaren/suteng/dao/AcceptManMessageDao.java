/*
 * Binds TemplateDAO to AcceptManMessageEntity; every instance builds its own DBHelper from the
 * context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.util.DBHelper;

/**
 * 收件人地址簿
 */
public class AcceptManMessageDao extends TemplateDAO<AcceptManMessageEntity> {

	public AcceptManMessageDao(Context context) {
		super(new DBHelper(context));
	}

}
