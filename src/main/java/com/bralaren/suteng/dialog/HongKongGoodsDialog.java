/*
 * Lists Hong Kong goods entries by name in a full-height dialog and hands the tapped entry to a
 * listener. The constructor keeps the list and listener, then calls initView, whose
 * getContentViewID builds the list adapter. Unlike the address dialogs, a tap passes the whole
 * entry object rather than its position. With no listener, a tap does nothing and the dialog stays
 * open.
 */
package com.bralaren.suteng.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.HongKongEntry;

import java.util.List;

public class HongKongGoodsDialog extends BaseDiaglog {

    List<HongKongEntry> list;
    onHongKongGoodsClickedListener onHongKongGoodsClickedListener;

    public HongKongGoodsDialog(Context context, List<HongKongEntry> list, onHongKongGoodsClickedListener onHongKongGoodsClickedListener) {
        super(context, R.style.FullHeightDialog);
        this.list = list;
        this.onHongKongGoodsClickedListener = onHongKongGoodsClickedListener;
        // Called last, because the adapter created in getContentViewID reads list and the listener
        // field.
        initView();
    }


    @Override
    View getContentViewID() {
        final LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_phones, null);
        ListView lvPhones = (ListView) contentView.findViewById(R.id.lvPhones);

        ListAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Counted from the live list on each call; a null list would fail here when the
                // dialog is displayed.
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Uses the item_phone row layout and shows the entry's goods name in its text
                // view.
                View view = inflater.inflate(R.layout.item_phone, null);
                TextView tvPhone = (TextView) view.findViewById(R.id.tvPhone);
                tvPhone.setText(list.get(position).getGoodsName());
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the tap neither reports the entry nor dismisses the
                        // dialog.
                        if (onHongKongGoodsClickedListener != null){
                            // The entry is looked up by the final row position at click time, so
                            // it comes from the list as it is then.
                            onHongKongGoodsClickedListener.onHongKongGoodsClicked(list.get(position));
                            dismiss();
                        }
                    }
                });
                return view;
            }
        };
        lvPhones.setAdapter(adapter);
        return contentView;
    }

    public interface onHongKongGoodsClickedListener{
        void onHongKongGoodsClicked(HongKongEntry hongKongEntry);
    }
}
