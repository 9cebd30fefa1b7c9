/*
 * Lets the user pick a start and an end sub-bill number and passes both to PrintListener.OnCommit
 * when the print button is tapped. The range comes from splitting subBillCode on commas: numbering
 * starts at 2 and ends at the part count plus one. The dialog stays open after printing.
 */
package com.bralaren.suteng.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.bralaren.suteng.R;

public class PrintSubBillDialog extends BaseDiaglog {
    Button buttonExpressPrint;
    NumberPicker etStartPage;
    NumberPicker etEndPage;

    PrintListener printListener;

    String subBillCode;

    /**
     * Listener and code are stored before initView, so both are set when the pickers are
     * configured.
     */
    public PrintSubBillDialog(Context context, PrintListener printListener, String subBillCode) {
        super(context, R.style.FullHeightDialog);
        this.printListener = printListener;
        this.subBillCode = subBillCode;
        initView();

    }

    @Override
    View getContentViewID() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_print_subbill, null);
        etStartPage = (NumberPicker) contentView.findViewById(R.id.etStartPage);
        etEndPage = (NumberPicker) contentView.findViewById(R.id.etEndPage);
        buttonExpressPrint = (Button) contentView.findViewById(R.id.buttonExpressPrint);
        initNumberPicker();

        buttonExpressPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are passed as chosen; start may be larger than end, and ordering them is
                // left to the listener.
                printListener.OnCommit(etStartPage.getValue(), etEndPage.getValue());
            }
        });

        return contentView;
    }

    private void initNumberPicker() {
        String[] subBills = subBillCode.split(",");
        // Example: "A,B,C" splits into 3 parts, giving 4, so both pickers run from 2 to 4, with
        // start at 2 and end at 4. An empty code splits into one empty part, giving 2 to 2. split
        // drops trailing empty parts, so "A,B," gives 3.
        int subBillSize = subBills.length + 1;
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change by scrolling, not typing.
        etStartPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        etStartPage.setMinValue(2);
        etStartPage.setMaxValue(subBillSize);
        etStartPage.setValue(2);

        etEndPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        etEndPage.setMinValue(2);
        etEndPage.setMaxValue(subBillSize);
        etEndPage.setValue(subBillSize);
    }

    public static interface PrintListener {
        void OnCommit(int start, int end);
    }
}
