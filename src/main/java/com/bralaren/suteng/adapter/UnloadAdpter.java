/*
 * Lists unsent waybills, one text line each, from string arrays the caller owns; changes to that
 * list show after notifyDataSetChanged.
 */
package com.bralaren.suteng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.suteng.R;

import java.util.List;

/**
 * 未上传运单列表. 每行是 PrintBillSubAsyncTask 的 49 位数组: 0 单号, 13 目的地, 14 件数.
 */
public class UnloadAdpter extends BaseAdapter {
    Context context;
    List<String[]> list;

    public UnloadAdpter(Context context, List<String[]> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, and the text is reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unload, parent, false);
        }
        String[] strs = list.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_unload);
        // For example, an array with "A1" at 0, "B" at 13 and "3" at 14 shows "A1  B  3件"; each
        // array needs at least 15 entries.
        tv.setText(strs[0] + "  " + strs[13] + "  " + strs[14] + "件");
        return convertView;
    }
}
