/*
 * Builds and shows an AlertDialog holding a date picker and a 24-hour time picker. The pickers are
 * stored in fields, so the positive button of any dialog reads the pickers of the dialog this
 * instance built last. The dialog comes back already shown, and cancelling leaves the input as it
 * was.
 */
package com.bralaren.suteng.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bralaren.suteng.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框: 从输入框现有的 "yyyy-MM-dd HH:mm:ss" 开始, 点 设置 把选中的时间写回输入框(秒为 00),
 * 再通知 OnClickListener.
 */
public class DateTimePickerDialog {

    public interface OnClickListener {
        void selectClick();
    }

    /**
     * One formatter both parses and formats, so text this dialog writes is read back correctly the
     * next time it opens.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private Activity activity;
    private OnClickListener onClickListener;
    private DatePicker datePicker;
    /**
     * Set on each dateTimePicKDialog call and read later by the positive button.
     */
    private TimePicker timePicker;

    public DateTimePickerDialog(Activity activity) {
        // Calls the two-argument constructor with no listener, so 设置 only fills the input.
        this(activity, null);
    }

    public DateTimePickerDialog(Activity activity, OnClickListener onClickListener) {
        this.activity = activity;
        this.onClickListener = onClickListener;
    }

    /**
     * @param inputDate 显示和接收时间的输入框
     * @param type      调用方都传 -1, 未用
     */
    public AlertDialog dateTimePicKDialog(final EditText inputDate, int type) {
        // Inflated with no parent because setView gives the layout to the AlertDialog.
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_time_picker, null);
        datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(inputDate.getText().toString().trim()));
        } catch (ParseException e) {
            // 输入框为空或格式不对时从当前时间开始
        }
        // Calendar.MONTH is zero-based, the same base DatePicker.init expects, so the month passes
        // through unchanged; no date-change listener is set.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        // HOUR_OF_DAY gives 0–23, which matches the 24-hour view set just above.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        // The title is the input text as it was when the dialog opened, so an empty field gives an
        // empty title.
        return new AlertDialog.Builder(activity).setTitle(inputDate.getText().toString()).setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts at the current time; set then overwrites year through second, and
                        // only milliseconds remain, which the pattern never prints.
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        // The input is updated before the listener runs, so the listener can read
                        // the new value from inputDate.
                        inputDate.setText(sdf.format(picked.getTime()));
                        if (onClickListener != null) {
                            onClickListener.selectClick();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
}
