/*
 * Gives TemplateDAO an OutGoodsEntity type and a new DBHelper made from the supplied Context.
 */
package com.bralaren.suteng.entity;

import android.content.Context;

import com.bralaren.suteng.dao.TemplateDAO;
import com.bralaren.suteng.util.DBHelper;

public class OutGoodsDao extends TemplateDAO<OutGoodsEntity>
{
	public OutGoodsDao(Context context)
	{
		super(new DBHelper(context));
	}

}
