/*
 * Lists the phone numbers passed in and dials the one the user taps, through
 * CommonUtils.callPhone. The anonymous adapter reads phones for both the row count and each row's
 * text, and the click listener indexes the same array by position, so row p always dials
 * phones[p].
 */
package com.bralaren.suteng.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.util.CommonUtils;

/**
 * Shows each entry of phones as one row of lvPhones; tapping a row dials that number.
 */
public class PhoneDialog extends BaseDiaglog {
    String[] phones;

    /**
     * phones is stored before initView, so the adapter built from it sees the array.
     */
    public PhoneDialog(Context context, String[] phones) {
        super(context, R.style.FullHeightDialog);
        this.phones = phones;
        initView();
    }

    @Override
    View getContentViewID() {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_phones, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lvPhones);
        ListAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new row; convertView is not reused.
                View v = inflater.inflate(R.layout.item_phone, null);
                TextView tvPhone = (TextView) v.findViewById(R.id.tvPhone);
                tvPhone.setText(phones[position]);
                return v;
            }

            @Override
            public long getItemId(int position) {
                // Item ids and items are placeholders; the click listener reads phones[position]
                // directly.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return phones.length;
            }
        };
        listView.setAdapter(adapter);
        // 点哪个号码就拨哪个
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.callPhone(phones[position], getContext());
            }
        });
        return contentView;
    }
}
