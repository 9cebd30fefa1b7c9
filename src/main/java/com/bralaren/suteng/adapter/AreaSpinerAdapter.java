/*
 * Shows a list in a spinner using the platform's simple item and dropdown layouts; it keeps the
 * caller's list, so changes show after notifyDataSetChanged.
 */
package com.bralaren.suteng.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 区域查询省、市下拉框适配器：列表由 CommonUtils.loadProvince/loadCity 原地填充。
 */
public class AreaSpinerAdapter<T> extends ArrayAdapter<T> {

	public AreaSpinerAdapter(Context context, List<T> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
