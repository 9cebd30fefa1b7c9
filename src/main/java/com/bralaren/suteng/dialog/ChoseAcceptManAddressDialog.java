/*
 * Shows a full-height dialog that lists accept-man address entries, each row labelled by its
 * sharing state. Tapping a row's text reports its position to the listener and closes the dialog.
 * The constructor stores the list and the listener before calling initView, because initView
 * builds the adapter through getContentViewID and that adapter reads both fields.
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
import com.bralaren.suteng.entity.AcceptManMessageEntity;

import java.util.List;

public class ChoseAcceptManAddressDialog extends BaseDiaglog {

    OnChoseListener onChoseListener;
    List<AcceptManMessageEntity> list;

    Context context;

    public ChoseAcceptManAddressDialog(Context context, List<AcceptManMessageEntity> list, OnChoseListener onChoseListener) {
        super(context, R.style.FullHeightDialog);

        this.onChoseListener = onChoseListener;
        this.list = list;
        this.context = context;
        // Must follow the field assignments, since getContentViewID reads list and onChoseListener
        // while building the adapter.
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
                // Row count is read from the live list, so the list must be non-null when the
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
                View view = inflater.inflate(R.layout.item_sendman_acceptman_addr, null);
                TextView tvPhone = (TextView) view.findViewById(R.id.tvPhone);

                // A blState of 0 gets the not-shared label, and every other value gets the shared
                // label.
                if (list.get(position).getBlState() == 0) {
                    tvPhone.setText("非共享");
                } else {
                    tvPhone.setText("共享");
                }
                // Only the text view is clickable, not the whole row, and the listener must be
                // non-null because it is called without a check.
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The index reported refers to the list passed to the constructor; the
                        // listener runs before the dialog closes.
                        onChoseListener.onClickItem(position);
                        dismiss();

                    }
                });
                return view;
            }
        };
        lvPhones.setAdapter(adapter);
        return contentView;
    }

    public interface OnChoseListener {
        public void onClickItem(int position);
    }
}
