/*
 * Collects insurance details for ReRecPrintActivity in a dialog. Text fields take the insured
 * party, goods name, declared value and remark; spinners take goods type, pack type, transport
 * mode and currency, and a picker takes the count. getContentViewID binds the views, fills the
 * spinner lists and wires listeners that copy each selection into a public string field. Commit
 * moves focus, runs checkValue, and only on success writes every value into the hosting activity
 * and closes; cancel notifies the listener and closes. saveToTempDB copies the same values into a
 * temporary entity without any checks.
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
import com.bralaren.suteng.activity.ReRecPrintActivity;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.entity.TempSaveReRecPrintEntity;
import com.bralaren.suteng.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InsuranceReRecDiaglog extends BaseDiaglog {
    public EditText etCustomsMan;
    public EditText etGoodsName2;
    public Spinner spGoodsType2;
    /**
     * Each selection string starts as "" and changes only when its spinner reports a selection;
     * checkValue treats "" as not filled.
     */
    public String goodsType2 = "";
    public Spinner spPackType;
    public String packType = "";
    /**
     * initList replaces this list; the spinner listeners index into these lists by position, so
     * each list must be the same object its adapter wraps.
     */
    List<String> packTypeList = new ArrayList<String>();
    public NumberPicker npGoodsCount;
    /**
     * Starts at 1 to match the picker's minimum and then follows the picker's value-change
     * listener, so the picker keeps it within 1 to 1000.
     */
    public int goodsCount = 1;
    public Spinner spClassType;
    public String classType = "";
    List<String> classTypeList = new ArrayList<String>();
    public Spinner spInsureCurrency;
    public String insureCurrency = "";
    List<String> insureCurrencyList;
    public EditText etInsureRemark;
    public EditText etRealValue;
    public Button btCommit;
    public Button btCancel;
    /**
     * Cast to Activity for toasts and to ReRecPrintActivity to receive results, so the dialog must
     * be built with that activity; any other context makes those casts throw ClassCastException.
     */
    private Context context;


    private List<String> goodsType2List;
    private ArrayAdapter<String> goodsType2Adapter;
    private ArrayAdapter<String> packTypeAdapter;
    private ArrayAdapter<String> classTypeAdapter;
    private ArrayAdapter<String> insureCurrencyAdapter;
    OnInsuranceDiaglogLinstener onInsuranceDiaglogLinstener;

    /**
     * Assigns context and listener before calling initView, so both are set for anything initView
     * triggers.
     */
    public InsuranceReRecDiaglog(Context context, OnInsuranceDiaglogLinstener onInsuranceDiaglogLinstener) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.onInsuranceDiaglogLinstener = onInsuranceDiaglogLinstener;
        initView();
    }

    View contentView;

    /**
     * Needs the views bound in getContentViewID and the lists filled by initList, because the
     * spinner listeners read those lists.
     */
    private void initEvent() {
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
                // Focus moves to the remark field first, so an entry still being edited, such as a
                // count typed into the picker, loses focus before the values are read.
                LastOneGetFocusable();
                // When the check fails the dialog stays open, and a toast names the first problem
                // found.
                if (checkValue()) {
                    setActivityInsuranceValue();
                    dismiss();
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only notifies the listener; nothing is written to the activity.
                onInsuranceDiaglogLinstener.cancel();
                dismiss();
            }
        });
        spGoodsType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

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

        // This second registration replaces the listener set just above; both store the chosen
        // transport mode the same way.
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

                insureCurrency = insureCurrencyList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Copies the current inputs into temp without validation, so empty or out-of-range values are
     * kept as they are. Text is trimmed and the count becomes a string, for example 12 becomes
     * "12".
     */
    public void saveToTempDB(TempSaveReRecPrintEntity temp) {
        temp.setRealValue(etRealValue.getText().toString().trim());
        temp.setCustomsMan(etCustomsMan.getText().toString().trim());
        temp.setGoodsName2(etGoodsName2.getText().toString().trim());
        temp.setGoodsType2(goodsType2);
        temp.setGoodsCount("" + goodsCount);
        temp.setClassType(classType);
        temp.setInsureCurrency(insureCurrency);
        temp.setInsureRemark(etInsureRemark.getText().toString().trim());
        temp.setPackType(packType);
    }

    private void setActivityInsuranceValue() {
        // The cast requires a ReRecPrintActivity; the null check covers only a null context.
        ReRecPrintActivity reRecPrintActivity = (ReRecPrintActivity) context;
        if (reRecPrintActivity != null) {
            reRecPrintActivity.realValue = etRealValue.getText().toString().trim();
            reRecPrintActivity.customsMan = etCustomsMan.getText().toString().trim();
            reRecPrintActivity.goodsName2 = etGoodsName2.getText().toString().trim();
            reRecPrintActivity.goodsType2 = goodsType2;
            reRecPrintActivity.goodsCount = "" + goodsCount;
            reRecPrintActivity.classType = classType;
            reRecPrintActivity.insureCurrency = insureCurrency;
            reRecPrintActivity.insureRemark = etInsureRemark.getText().toString().trim();
            reRecPrintActivity.packType = packType;
        }
    }

    private void LastOneGetFocusable() {
        etInsureRemark.setFocusable(true);
        etInsureRemark.setFocusableInTouchMode(true);
        etInsureRemark.requestFocus();
        etInsureRemark.requestFocusFromTouch();
    }

    /**
     * Checks in a fixed order and reports only the first failure: value present, value parses as
     * an int, value at least 2501, then each text field and selection. Examples: "" fails as not
     * filled; "abc" or "3000000000" (beyond int range) fails parsing and returns at once; "2500"
     * fails the minimum; "2501" goes on to the remaining checks.
     */
    private boolean checkValue() {
        boolean validate = true;
        if ("".equals(etRealValue.getText().toString().trim())) {
            validate = false;
            ToastUtils.show((Activity) context, "物品价值没有填写");
        } else {
            int value;
            try {
                value = Integer.parseInt(etRealValue.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.show((Activity) context, "物品价值不合法");
                return false;
            }
            // Rejects any value below 2501, including zero and negatives.
            if (value == 0 || value < 2501) {
                validate = false;
                ToastUtils.show((Activity) context, "物品价值不能小于2501");
            } else {
                if ("".equals(etCustomsMan.getText().toString().trim())) {
                    validate = false;
                    ToastUtils.show((Activity) context, "被保险人没有填写");
                } else if ("".equals(etGoodsName2.getText().toString().trim())) {
                    validate = false;
                    ToastUtils.show((Activity) context, "货物名称没有填写");
                } else if ("".equals(goodsType2)) {
                    validate = false;
                    ToastUtils.show((Activity) context, "货物类型没有填写");
                } else if ("".equals(packType)) {
                    validate = false;
                    ToastUtils.show((Activity) context, "包装类型没有填写");
                } else if (goodsCount < 1) {
                    validate = false;
                    ToastUtils.show((Activity) context, "包装数量不合法");
                } else if ("".equals(classType)) {
                    validate = false;
                    ToastUtils.show((Activity) context, "运输方式没有填写");
                } else if ("".equals(insureCurrency)) {
                    validate = false;
                    ToastUtils.show((Activity) context, "投保币别没有填写");
                }
            }
        }
        return validate;
    }

    @Override
    View getContentViewID() {
        // The view fields are filled only here; initList must run before initEvent because the
        // listeners read the lists it fills.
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

        initList();
        initEvent();
        return contentView;
    }

    /**
     * Each adapter wraps the same list that the matching listener reads, so spinner position p is
     * list element p. With an empty list, such as when REC_TYPE is null, the matching selection
     * string stays "".
     */
    private void initList() {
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
        // There is only one currency entry, so the spinner offers a single choice.
        insureCurrencyList.add("人民币");
        insureCurrencyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, insureCurrencyList);
        spInsureCurrency.setAdapter(insureCurrencyAdapter);
        spInsureCurrency.setSelection(0);

        goodsType2List = new ArrayList<>();
        String[] recType = Constant.REC_TYPE;
        // A null REC_TYPE leaves the goods-type list empty.
        if (recType != null) {
            for (int i = 0; i < recType.length; i++) {
                goodsType2List.add(recType[i]);
            }
        }
        goodsType2Adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, goodsType2List);
        spGoodsType2.setAdapter(goodsType2Adapter);
        spGoodsType2.setSelection(0);

        classTypeList = new ArrayList<>();
        // TRASPORTTATION_TYPE has no null check, so a null array throws NullPointerException here.
        for (int i = 0; i < Constant.TRASPORTTATION_TYPE.length; i++) {
            classTypeList.add(Constant.TRASPORTTATION_TYPE[i]);
        }
        classTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, classTypeList);
        spClassType.setAdapter(classTypeAdapter);
        spClassType.setSelection(0);
    }


    /**
     * Only cancellation is reported here; a successful commit writes straight into the activity
     * instead.
     */
    public interface OnInsuranceDiaglogLinstener {
        void cancel();
    }
}
