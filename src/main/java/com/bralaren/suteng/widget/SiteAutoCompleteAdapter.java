/*
 * Supplies autocomplete suggestions by querying SiteDao with the typed text, matching either one
 * field or several. The single-string constructor sets queryField and the array constructor sets
 * queryFields. userNewConstructor defaults to false, so it must be set to true after using the
 * array constructor, because both query and display read it to pick the field set.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import com.bralaren.suteng.dao.SiteDao;

public class SiteAutoCompleteAdapter extends SimpleCursorAdapter {

	private Context context;
	private String queryField;
	private String[] queryFields;
	private SiteDao siteDao;
	private boolean userNewConstructor = false;

	/**
	 * 调用之前的构造方法
	 */
	public SiteAutoCompleteAdapter(Context context, int layout, Cursor c, String from, int to) {
		super(context, layout, c, new String[] { from }, new int[] { to });
		this.context = context;
		this.queryField = from;
	}

	/**
	 * 新增带WHERE字段的时候才用（改变构造方法弊端：只能针对单一字段进行查询）
	 */
	public SiteAutoCompleteAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.context = context;
		this.queryFields = from;
	}

	public void setUserNewConstructor(boolean userNewConstructor) {
		this.userNewConstructor = userNewConstructor;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// A null constraint returns no cursor instead of calling the DAO.
		if (constraint != null) {
			if (!this.userNewConstructor)
				return getSiteDao().queryByKeyword(queryField, constraint.toString());
			else
				return getSiteDao().queryByKeyword(queryFields, constraint.toString());
		} else {
			return null;
		}
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		// Shows the value of the single query field or, in multi-field mode, of the first field in
		// queryFields.
		return (!this.userNewConstructor) ? cursor.getString(cursor.getColumnIndex(queryField)) : cursor.getString(cursor.getColumnIndex(queryFields[0]));
	}
	
	public SiteDao getSiteDao() {
		// The DAO is created on first use and reused afterwards.
		if(siteDao == null) {
			siteDao = new SiteDao(context);
		}
		return siteDao;
	}

}
