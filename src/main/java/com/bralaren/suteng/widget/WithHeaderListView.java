/*
 * List view that inflates the print page column header and adds it as a non-selectable first row,
 * which shifts adapter positions by one.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.bralaren.suteng.R;

/**
 * 打印列表: 第一行是列名表头 (item_header_printpage).
 */
public class WithHeaderListView extends ListView {

    public WithHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_header_printpage, this, false), null, false);
    }
}
