/*
 * Binds TemplateDAO to MemoryInfo rows, with storage opened through a DBHelper built from the
 * given Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.MemoryInfo;
import com.bralaren.suteng.util.DBHelper;

public class MeMoryInfoDao extends TemplateDAO<MemoryInfo>{
	
	
	public MeMoryInfoDao(Context context) {
		super(new DBHelper(context));
	}

}
