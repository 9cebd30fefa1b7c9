/*
 * Binds TemplateDAO to SendScanEntity rows, with storage opened through a DBHelper built from the
 * given Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SendScanEntity;
import com.bralaren.suteng.util.DBHelper;

public class SendScanDao extends TemplateDAO<SendScanEntity>{

	public SendScanDao(Context context) {
		super(new DBHelper(context));
	}
	
}
