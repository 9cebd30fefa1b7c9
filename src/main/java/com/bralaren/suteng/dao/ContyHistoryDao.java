/*
 * Binds TemplateDAO to SearchContyHistory records over a DBHelper created per instance.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.SearchContyHistory;
import com.bralaren.suteng.util.DBHelper;

/**
 * 区域查询历史
 */
public class ContyHistoryDao extends TemplateDAO<SearchContyHistory> {

	public ContyHistoryDao(Context context) {
		super(new DBHelper(context));
	}

}
