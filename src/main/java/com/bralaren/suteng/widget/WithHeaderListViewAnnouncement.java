/*
 * List view with the announcement column header as a non-selectable first row. The one-argument
 * constructor passes null attributes to the two-argument one, so the header is added on both
 * paths.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.bralaren.suteng.R;

/**
 * 公告列表: 第 0 项是列标题 (item_header_announcement), 数据从第 1 项开始.
 */
public class WithHeaderListViewAnnouncement extends ListView {

	public WithHeaderListViewAnnouncement(Context context) {
		this(context, null);
	}

	public WithHeaderListViewAnnouncement(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_header_announcement, this, false), null, false);
	}
}
