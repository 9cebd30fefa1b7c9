/*
 * Collects insurance details in a full-height dialog: the declared value, the insured party, the
 * goods name, goods type, packing, count, transport type, currency and a remark. The constructor
 * calls initView, whose getContentViewID binds the views, fills the spinner lists in initList and
 * wires the listeners in initEvent. Spinner and picker listeners keep the current choices in
 * public fields. Commit validates with checkValue, copies every value into the RecPrintActivity
 * passed as context and closes; Cancel calls the listener and closes. saveToTempDB copies the same
 * values into a tempSave.
 */
package com.bralaren.suteng.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.RecPrintActivity;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.entity.tempSave;
import com.bralaren.suteng.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保价的对话框
 */

public class InsuranceDiaglog extends BaseDiaglog {


    private ArrayAdapter<String> packTypeAdapter;
    private ArrayAdapter<String> goodsType2Adapter;
    private ArrayAdapter<String> classTypeAdapter;
    private ArrayAdapter<String> insureCurrencyAdapter;

    /**
     * Assigned in getContentViewID, which the constructor reaches through initView, so they are
     * set once construction finishes.
     */
    public EditText etRealValue, etCustomsMan, etGoodsName2, etInsureRemark;
    public Spinner spGoodsType2, spPackType, spClassType, spInsureCurrency;
    public NumberPicker npGoodsCount;
    public Button btCommit, btCancel;
    private Context context;

    /**
     * An empty string means nothing has been picked; the spinner listeners fill these fields and
     * checkValue rejects any that are still empty.
     */
    public String goodsType2 = "";
    public String packType = "";

    List<String> packTypeList = new ArrayList<>();

    /**
     * Starts at 1 to match the picker's minimum, and changes only when the picker reports a new
     * value.
     */
    public int goodsCount = 1;

    public String classType = "";
    List<String> classTypeList = new ArrayList<>();

    public String insureCurrency = "";
    /**
     * No initializer; initList assigns it before the currency listener is attached.
     */
    List<String> insureCurrencyList;
    private List<String> goodsType2List;

    OnInsuranceDiaglogLinstener onInsuranceDiaglogLinstener ;
    /**
     * initView is called after context and the listener are stored; the listener must be non-null,
     * because Cancel calls it without a check.
     */
    public InsuranceDiaglog(Context context,OnInsuranceDiaglogLinstener onInsuranceDiaglogLinstener  ) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.onInsuranceDiaglogLinstener = onInsuranceDiaglogLinstener;
        initView();
    }

    private void initEvent() {
        // Bounds the count to 1..1000, so goodsCount stays in that range whenever it comes from
        // the picker.
        npGoodsCount.setMinValue(1);
        npGoodsCount.setMaxValue(1000);
        npGoodsCount.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                goodsCount = newVal;
            }
        });

        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LastOneGetFocusable();
                // On a failed check the dialog stays open and checkValue has already shown a
                // toast; values are copied and the dialog closed only when every check passes.
                if (checkValue()) {
                    setActivityInsuranceValue();
                    dismiss();
                }

            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener; it writes nothing to the activity.
                onInsuranceDiaglogLinstener.cancel();
                dismiss();
            }
        });

        spGoodsType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that backs this spinner's adapter, so the
                // stored string is the one displayed.
                goodsType2 = goodsType2List.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spPackType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                packType = packTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spClassType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classType = classTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spClassType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classType = classTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spInsureCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The currency list holds one entry, so once a selection is reported the only
                // possible value is its first item.
                insureCurrency = insureCurrencyList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 把保价信息写入temp
     *
     * @param temp
     */
    public void saveToTempDB(tempSave temp) {
        // Reads text fields trimmed and the other values from the fields the listeners keep; temp
        // must be non-null.
        temp.setRealValue(etRealValue.getText().toString().trim());
        temp.setCustomsMan(etCustomsMan.getText().toString().trim());
        temp.setGoodsName2(etGoodsName2.getText().toString().trim());
        temp.setGoodsType2(goodsType2);
        // The count is stored as a decimal string, for example 12 becomes "12".
        temp.setGoodsCount("" + goodsCount);
        temp.setClassType(classType);
        temp.setInsureCurrency(insureCurrency);
        temp.setInsureRemark(etInsureRemark.getText().toString().trim());
        temp.setPackType(packType);
    }


    /**
     * 保存数据到Activity中
     */
    private void setActivityInsuranceValue() {
        // The context must be a RecPrintActivity or this cast throws; the null check only covers a
        // null context.
        RecPrintActivity activity = (RecPrintActivity) context;
        if (activity != null) {
            activity.realValue = etRealValue.getText().toString().trim();
            activity.customsMan = etCustomsMan.getText().toString().trim();
            activity.goodsName2 = etGoodsName2.getText().toString().trim();

            activity.goodsType2 = goodsType2;
            activity.goodsCount = "" + goodsCount;
            activity.classType = classType;
            activity.insureCurrency = insureCurrency;
            activity.insureRemark = etInsureRemark.getText().toString().trim();
            activity.packType = packType;
        }
    }

    /**
     * 把焦点移动最后一个
     */
    private void LastOneGetFocusable() {
        // Enabling focus in touch mode as well lets requestFocus succeed while the device is in
        // touch mode.
        etInsureRemark.setFocusable(true);
        etInsureRemark.setFocusableInTouchMode(true);
        etInsureRemark.requestFocus();
        etInsureRemark.requestFocusFromTouch();
    }

    /**
     * 校验保价信息
     */
    private boolean checkValue() {
        // Checks run in a fixed order and stop at the first failure, so each commit shows at most
        // one toast; for example, "abc" fails on parsing, "2500" fails on the minimum, and "3000"
        // moves on to the insured-party check.
        boolean isTrue = true;
        if ("".equals(etRealValue.getText().toString().trim())) {
            ToastUtils.show((Activity) context, "物品价值没有填写");
            isTrue = false;
        } else {
            int v;
            try {
                // Text outside the int range, such as "99999999999", also throws here and is
                // reported as an invalid value.
                v = Integer.parseInt(etRealValue.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.show((Activity) context, "物品价值不合法");
                return false;
            }
            // Any value below 2501, zero and negatives included, is rejected; 2501 is the smallest
            // accepted value.
            if (v == 0 || v < 2501) {
                ToastUtils.show((Activity) context, "物品价值不能小于2501");
                isTrue = false;
            } else {
                if ("".equals(etCustomsMan.getText().toString().trim())) {
                    ToastUtils.show((Activity) context, "被保险人没有填写");
                    isTrue = false;
                } else {
                    if ("".equals(etGoodsName2.getText().toString().trim())) {
                        ToastUtils.show((Activity) context, "货物名称没有填写");
                        isTrue = false;
                    } else {
                        if ("".equals(goodsType2)) {
                            ToastUtils.show((Activity) context, "货物类型没有填写");
                            isTrue = false;
                        } else {
                            if ("".equals(packType)) {
                                ToastUtils.show((Activity) context, "包装类型没有填写");
                                isTrue = false;
                            } else {
                                // The picker keeps goodsCount at 1 or more, so this branch only
                                // fires if the field is set below 1 from outside.
                                if (goodsCount < 1) {
                                    ToastUtils.show((Activity) context, "包装数量不合法");
                                    isTrue = false;
                                } else {
                                    if ("".equals(classType)) {
                                        ToastUtils.show((Activity) context, "运输方式没有填写");
                                        isTrue = false;
                                    } else {
                                        if ("".equals(insureCurrency)) {
                                            ToastUtils.show((Activity) context, "投保币别没有填写");
                                            isTrue = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isTrue;
    }


    View contentView;
    @Override
    View getContentViewID() {
        contentView = getLayoutInflater().inflate(R.layout.dialog_insurance, null);
        etCustomsMan = (EditText) contentView.findViewById(R.id.etCustomsMan);
        etGoodsName2 = (EditText) contentView.findViewById(R.id.etGoodsName2);
        spGoodsType2 = (Spinner) contentView.findViewById(R.id.spGoodsType2);
        spPackType = (Spinner) contentView.findViewById(R.id.spPackType);
        npGoodsCount = (NumberPicker) contentView.findViewById(R.id.npGoodsCount);
        spClassType = (Spinner) contentView.findViewById(R.id.spClassType);
        spInsureCurrency = (Spinner) contentView.findViewById(R.id.spInsureCurrency);
        etInsureRemark = (EditText) contentView.findViewById(R.id.etInsureRemark);
        etRealValue = (EditText) contentView.findViewById(R.id.etRealValue);
        btCommit = (Button) contentView.findViewById(R.id.btCommit);
        btCancel = (Button) contentView.findViewById(R.id.btCancel);
        // initList runs before initEvent so the lists the spinner listeners index into already
        // exist.
        initList();
        initEvent();
        return contentView;
    }

    private void initList() {
        // Each list field gets a new ArrayList here, replacing any list it held from its field
        // initializer.
        packTypeList = new ArrayList<>();
        packTypeList.add("袋装");
        packTypeList.add("托盘");
        packTypeList.add("散装");
        packTypeList.add("裸装");
        packTypeList.add("桶装");
        packTypeList.add("罐装");
        packTypeList.add("盘卷包装");
        packTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, packTypeList);
        spPackType.setAdapter(packTypeAdapter);
        spPackType.setSelection(0);

        insureCurrencyList = new ArrayList<>();
        insureCurrencyList.add("人民币");
        insureCurrencyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, insureCurrencyList);
        spInsureCurrency.setAdapter(insureCurrencyAdapter);
        spInsureCurrency.setSelection(0);

        goodsType2List = new ArrayList<>();
        // A null REC_TYPE leaves the goods-type spinner empty, so goodsType2 stays "" and
        // checkValue reports the goods type as missing.
        String[] REC_TYPE = Constant.REC_TYPE;
        if (REC_TYPE != null) {
            for (int i = 0; i < REC_TYPE.length; i++) {
                goodsType2List.add(REC_TYPE[i]);
            }
        }
        goodsType2Adapter  = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,goodsType2List);
        spGoodsType2.setAdapter(goodsType2Adapter);
        spGoodsType2.setSelection(0);

        classTypeList = new ArrayList<>();
        // Copied in order, so spinner position i corresponds to TRASPORTTATION_TYPE[i].
        for (int i = 0; i < Constant.TRASPORTTATION_TYPE.length; i++) {
            classTypeList.add(Constant.TRASPORTTATION_TYPE[i]);
        }
        classTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, classTypeList);
        spClassType.setAdapter(classTypeAdapter);
        spClassType.setSelection(0);
    }

    /**
     * Reports only cancellation; a successful commit is delivered by writing fields of the
     * RecPrintActivity, not through this listener.
     */
    public interface OnInsuranceDiaglogLinstener{
        void cancel();
    }
}
