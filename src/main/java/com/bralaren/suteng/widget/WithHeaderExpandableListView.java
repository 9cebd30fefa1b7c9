/*
 * Expandable list whose first row is always the print page column header, added as a
 * non-selectable header, so flat list positions shift by one.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.bralaren.suteng.R;

/**
 * 主单/子单两级的打印列表: 第一行是列名表头 (item_header_printpage).
 */
public class WithHeaderExpandableListView extends ExpandableListView {

    public WithHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_header_printpage, this, false), null, false);
    }
}
