/*
 * Binds TemplateDAO to SendMessageInfo rows, with storage opened through a DBHelper built from the
 * given Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SendMessageInfo;
import com.bralaren.suteng.util.DBHelper;

public class SendMessageDao extends TemplateDAO<SendMessageInfo>{

	public SendMessageDao(Context context) {
		super(new DBHelper(context));
	}

	
}
