/*
 * Shows a titled confirm dialog with two buttons. The message string is never displayed; it is
 * handed back to whichever callback fires, so one listener can tell several dialogs apart. Each
 * button calls its listener method and then dismisses.
 */
package com.bralaren.suteng.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralaren.suteng.R;

public class SimpleDialog extends BaseDiaglog {
    TextView tvTitle;
    TextView tvCommit;
    TextView tvCancle;
    String title;
    String message;
    OnSimpleDialogClickedListener onSimpleDialogClickedListener;

    /**
     * Fields are assigned before initView, so title, message and listener are set when the view is
     * built.
     */
    public SimpleDialog(Context context, String title, String message, OnSimpleDialogClickedListener onSimpleDialogClickedListener) {
        super(context, R.style.simpleDialog);
        this.onSimpleDialogClickedListener = onSimpleDialogClickedListener;
        this.title = title;
        this.message = message;
        initView();
    }

    @Override
    View getContentViewID() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_simple, null);

        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvCommit = (TextView) contentView.findViewById(R.id.tvCommit);
        tvCancle = (TextView) contentView.findViewById(R.id.tvCancle);
        tvTitle.setText(title);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing; a null
                // listener throws NullPointerException here.
                onSimpleDialogClickedListener.onCommit(message);
                dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSimpleDialogClickedListener.onCancle(message);
                dismiss();
            }
        });

        return contentView;
    }


    public interface OnSimpleDialogClickedListener {
        void onCommit(String message);

        void onCancle(String message);
    }
}
