/*
 * Binds TemplateDAO to SendManMessageEntity rows, with storage opened through a DBHelper created
 * from the given Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.util.DBHelper;

public class SendManMessageDao extends TemplateDAO<SendManMessageEntity>{

	public SendManMessageDao(Context context) {
		super(new DBHelper(context));	
	}
	
}
