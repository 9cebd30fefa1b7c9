/*
 * Runs the waybill entry screen: it gathers sender, receiver, destination, piece, weight, fee,
 * insurance and Hong Kong goods data, checks it, and submits one waybill. It can also request
 * electronic waybill and sub-bill numbers. Clicking upload first starts any needed number
 * requests, then validates the form with checkInput. Monthly-settlement senders are verified on a
 * background thread. A confirmation dialog then leads to upLoad, which builds one positional
 * String array and either sends it or stores it for later. Results come back through
 * onPostExecuteCallBack. Form text is saved to a temp table on save-state and destroy, and is
 * restored by getTemp on the next create.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.BaseAsyncTask;
import com.bralaren.suteng.asynctask.CheckSubBillTask;
import com.bralaren.suteng.asynctask.GetHongKongGoodsAsyncTask;
import com.bralaren.suteng.asynctask.PrintBillSubAsyncTask;
import com.bralaren.suteng.asynctask.QryProvideCodesAsyncTask;
import com.bralaren.suteng.asynctask.SendMessageAsyncTask;
import com.bralaren.suteng.controler.RecPrintControler;
import com.bralaren.suteng.dao.CityDao;
import com.bralaren.suteng.dao.DBAnsyTask.AcceptManMessageAnsyTask;
import com.bralaren.suteng.dao.DBAnsyTask.AcceptManMessageRawQryAnsyTask;
import com.bralaren.suteng.dao.DBAnsyTask.SendManMessageAnsyTask;
import com.bralaren.suteng.dao.DBAnsyTask.SendManMessageRawQryAnsyTask;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsBaseDBAsyncTask;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsHttpResponDB;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.dao.tempSaveDao;
import com.bralaren.suteng.dialog.ChoseAcceptManAddressDialog;
import com.bralaren.suteng.dialog.ChoseSendManAddressDialog;
import com.bralaren.suteng.dialog.HongKongGoodsDialog;
import com.bralaren.suteng.dialog.InsuranceDiaglog;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.entity.DBKeyOpValue;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.HongKongEntry;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.entity.ProvideCodesEntity;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.entity.tempSave;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.HttpUtils;
import com.bralaren.suteng.util.ListDataSave;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title, scan, area search, sub-bill, unload and upload
 * views. It also receives Hong Kong goods picks and the controller's code-count and address-upload
 * callbacks.
 */
public class RecPrintActivity<T> extends ScanBaseActivity implements View.OnClickListener,
        HongKongGoodsDialog.onHongKongGoodsClickedListener, RecPrintControler.OnRecPrintLinstener {
    private static final String TAG = RecPrintActivity.class.getSimpleName();
    /**
     * Index of the cash-on-delivery entry in pay_type_list, so it can be compared directly with
     * paymentType.
     */
    public static int DAOFU = 0;
    private ImageView titleBack;
    private TextView titleName;
    private TextView tvUnload;
    private ImageView iv_Scan;
    private RelativeLayout rl_unLoad;
    private EditText etBillCode;
    private AutoCompleteTextView autoDest;
    private EditText etPieceNum;
    private EditText etWeight;
    private Button btnApplySub;
    private Button btnUpload;
    private Button btnAreaSearch;
    private AutoCompleteTextView etAddress;
    private Spinner spProvince;
    private Spinner spCity;
    private Spinner spRecProvince;
    private Spinner spRecCity;
    private Spinner sp_pay_type;
    private AutoCompleteTextView etSendCompany;
    private AutoCompleteTextView etSendPhone;
    private AutoCompleteTextView etRecCompay;
    private AutoCompleteTextView etRecPhone;
    private AutoCompleteTextView etRecAddres;
    private EditText etSendMan;
    private EditText etRecMan;
    private EditText etComePay;
    private EditText etDaiShouPay;
    private EditText etSubBill;
    private EditText etReturnBill;
    private EditText etTransFee;
    private EditText etDeclareFee;
    private CheckBox cbISBirth;
    private CheckBox cb_insurance;

    /**
     * Working copies of the form values. checkInput and setValue fill them from the views just
     * before upload, and both the upload array and saveUnLoad read them afterwards.
     */
    private long pieceNum;
    private double weight;
    private String billCode;
    private String sendCompany;
    private String sendMan;
    private String sendPhone;
    private String sendAddress;
    private String recCompany;
    private String recMan;
    private String recPhone;
    private String recAddress;
    private String dest;
    private String etGetAddress_str;
    /**
     * Province and city strings for sender and receiver. checkInput rebuilds them from the picker
     * text views as "city;county", so the spinner listeners' values never reach the upload.
     */
    private String proStr;
    private String cityStr;
    private String proRecStr;
    private String cityRecStr;


    private String subBillCode;
    /**
     * Cash-on-delivery and collection amounts plus freight. setValue resets all three to 0 before
     * reading them, so an empty field uploads as 0.0.
     */
    private double feeDaoFu;
    private double feeDaiFu;
    private String recBillCode;
    private double freight;
    /**
     * Chosen when a sender province is picked in the spinner, then chosen again in setValue from
     * both provinces; setValue's choice is the one uploaded.
     */
    private String billType;
    private String registerSite;
    private String dispatchSite;
    private String sendFinanceCenter;
    private String dispatchFinanceCenter;
    private String takePieceEmployee;
    private EditText ettakePieceEmployee;
    /**
     * Declared goods value sent to the server; checkInput sets it to "0" when the declare-fee
     * field is empty.
     */
    private String ValuationPrice = "0";
    /**
     * Filled by loadDestInfo with the destination name, its site and its superior finance center,
     * in that order. setValue reads slots 1 and 2 as the dispatch site and dispatch finance
     * center.
     */
    private String[] destInfos = new String[3];
    /**
     * True while the electronic sub-bill checkbox is ticked; while set, the manual sub-bill button
     * stays disabled and the focus-loss prompt is skipped.
     */
    private boolean IsCanBirth = false;
    private boolean hasApplied;//是否已经申请了子单
    /**
     * Last parameter array built by upLoad or saveUnLoad, kept after the task is started.
     */
    String[] printParams;

    /**
     * pAdapter and cAdapter are each shared by the sender and receiver spinners, so both province
     * spinners show pList and both city spinners show cList.
     */
    private ArrayAdapter<String> pAdapter;//省份adapter
    private ArrayAdapter<String> cAdapter;//城市adapter
    private ArrayAdapter<String> dAdapter;//目的地adapter
    private List<String> pList;
    private List<String> cList;
    private List<String> dList;

    private List<String> pay_type_list = new ArrayList<String>();
    private ArrayAdapter<String> pay_type_adapter;
    /**
     * Spinner position of the payment type: 0 cash on delivery, 1 cash, 2 monthly settlement,
     * matching the order the entries are added in initView.
     */
    int paymentType = 0;
    /**
     * 1 while insurance is ticked and 0 otherwise; it is saved to the temp row and sent as text in
     * the upload array.
     */
    public int geInsurance = 0;
    /**
     * Set by getTemp only around its own setChecked call, so that restoring a saved insured
     * waybill does not open the insurance dialog again.
     */
    public boolean checkedFromTemp = false;

    /**
     * Backing lists for the sender phone and address suggestions, filled once by initData from the
     * local store.
     */
    List<String> send_phone_list = new ArrayList<String>();
    List<String> send_addr_list = new ArrayList<String>();
    ArrayAdapter<String> sendManMessageAdapter;
    ArrayAdapter<String> sendManAddrAdapter;

    List<String> accept_phone_list = new ArrayList<>();
    List<String> accept_addr_list = new ArrayList<>();
    ArrayAdapter<String> acceptManMessageAdapter;
    ArrayAdapter<String> acceptManAddrAdapter;
    InsuranceDiaglog insuranceDiaglog;
    /**
     * Site name of the logged-in user, read in initData and sent as the second-to-last upload
     * parameter.
     */
    String sendSite = "";

    private LinearLayout getProCityCountry_setGoods;

    private LinearLayout getProCityCountry_getGoods;
    private TextView tv_suggest_destination;
    private CheckBox cb_suggest_destination;
    private TextView tv_province_getGoods;
    private TextView tv_city_getGoods;
    private TextView tv_country_getGoods;

    private TextView tv_province_setGoods;
    private TextView tv_city_setGoods;
    private TextView tv_country_setGoods;
    private Button save_sendGoods;
    private Button save_getGoods;

    /**
     * Loads the remaining electronic code counts and uploads saved addresses; its results come
     * back through the On... callbacks at the end of the class.
     */
    RecPrintControler recPrintControler;
    @Bind(R.id.cbAutoGetBillCode)
    CheckBox cbAutoGetBillCode;

    @Bind(R.id.tvELBillCodeNum)
    TextView tvELBillCodeNum;
    @Bind(R.id.tvELBillCodeSubNum)
    TextView tvELBillCodeSubNum;
    @Bind(R.id.btQryGoods)
    Button btQryGoods;
    @Bind(R.id.llHongKong)
    LinearLayout llHongKong;
    /**
     * Goods returned by the last Hong Kong goods query. Its order must match listGoodsName for the
     * suggestion click handler to accept a pick.
     */
    private List<HongKongEntry> spGoodsNameList = new ArrayList<>();
    ArrayAdapter<String> arrayAdapterGoodsName;
    @Bind(R.id.etGoodsCode)
    TextView etGoodsCode;
    @Bind(R.id.etGoodsPrice)
    TextView etGoodsPrice;
    @Bind(R.id.etGoodsTotalPrice)
    TextView etGoodsTotalPrice;
    @Bind(R.id.etGoodsNum)
    EditText etGoodsNum;
    AutoCompleteTextView etGoodsName;

    /**
     * 1 when the destination text is exactly one of the two Hong Kong names, which makes
     * checkInput require goods data and makes setValue compute customsValue.
     */
    int hkFlag = 0;
    /**
     * Hong Kong goods fields sent in the upload array. customsValue is unit price times quantity,
     * stored as text.
     */
    private String goodsNames = "";
    private String barCode = "";
    private String customsPrice = "";
    private String customsValue = "";
    private String goodsNameNumber = "";
    /**
     * Names shown in the goods suggestion list, rebuilt from spGoodsNameList on every query
     * result.
     */
    List<String> listGoodsName = new ArrayList<>();
    /**
     * "1" when the matching electronic checkbox is ticked and "0" otherwise; setBillCodeFlag sets
     * both just before a save or upload.
     */
    private String blElectronic = "0";
    private String blDzBillsub = "0";
    //保险的参数
    public String realValue;
    /**
     * Insurance details sent at the end of the upload array. In the shown code they are only set
     * by getTemp when a saved row was insured, and cleared by cleanInsurance when the box is
     * unticked.
     */
    public String customsMan;
    public String goodsName2;
    public String goodsType2;
    public String packType;
    public String goodsCount;
    public String classType;
    public String insureCurrency;
    public String insureRemark;

    ListDataSave lisSave;

    /**
     * The order matters: views must be bound before the controller and listeners use them. getTemp
     * runs last so that restoring text fires the listeners already installed by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recprint);
        ButterKnife.bind(this);
        // The activity passes itself twice: once as context and once as the OnRecPrintLinstener
        // that receives the count results.
        recPrintControler = new RecPrintControler<>(this, this);

        initView();
        // Requests the remaining counts of both electronic code types so the two count labels are
        // filled at start-up.
        recPrintControler.loadQryProvideCodesSum("电子运单");
        recPrintControler.loadQryProvideCodesSum("电子子单");
        Log.i("sendFinanceCenter", baseApp.getUser_2().getSuperiorFinanceCenter() + "!");
        // initData only starts background reads; its callbacks attach the suggestion adapters
        // later, after getTemp has already restored text.
        initData();
        getTemp();
    }


    /**
     * 初始化数据....
     */
    private void initData() {
        //寄件人信息
        AbsBaseDBAsyncTask smt = new SendManMessageAnsyTask(new AbsHttpResponDB<Map<String, List<String>>>(this) {
            // Fills the sender phone and address suggestions from the map keys listSendPhone and
            // listSendDetailAddr. It fills both the phone and the address suggestions. A failure
            // is ignored, so those fields simply offer no suggestions.
            @Override
            public void onSucess(HttpFilter<Map<String, List<String>>> httpFilter) {
                Map<String, List<String>> map = httpFilter.getData();
                send_phone_list.addAll(map.get("listSendPhone"));
                sendManMessageAdapter = new ArrayAdapter<String>(RecPrintActivity.this, android.R.layout.simple_list_item_1, send_phone_list);

                etSendPhone.setAdapter(sendManMessageAdapter);
                // A threshold of 1 makes suggestions appear after the first typed character.
                etSendPhone.setThreshold(1);

                send_addr_list.addAll(map.get("listSendDetailAddr"));
                sendManAddrAdapter = new ArrayAdapter<String>(RecPrintActivity.this, android.R.layout.simple_list_item_1, send_addr_list);
                etAddress.setAdapter(sendManAddrAdapter);
                etAddress.setThreshold(1);
            }

            @Override
            public void failed(String msg) {

            }
        }, 4, this);
        // An empty filter is passed because this read needs no condition; the receiver read below
        // does the same.
        HttpFilter hfTemp = new HttpFilter();

        smt.execute(new HttpFilter[]{hfTemp});
        //收件人信息
        AbsBaseDBAsyncTask amt = new AcceptManMessageAnsyTask(new AbsHttpResponDB<Map<String, List<String>>>(this) {
            // Same as the sender read, but uses the keys listAcceptPhone and listAcceptDetailAddr
            // for the receiver phone and address fields.
            @Override
            public void onSucess(HttpFilter<Map<String, List<String>>> httpFilter) {
                Map<String, List<String>> map = httpFilter.getData();
                accept_phone_list.addAll(map.get("listAcceptPhone"));
                acceptManMessageAdapter = new ArrayAdapter<String>(RecPrintActivity.this, android.R.layout.simple_list_item_1, accept_phone_list);
                etRecPhone.setAdapter(acceptManMessageAdapter);
                etRecPhone.setThreshold(1);

                accept_addr_list.addAll(map.get("listAcceptDetailAddr"));
                acceptManAddrAdapter = new ArrayAdapter<String>(RecPrintActivity.this, android.R.layout.simple_list_item_1, accept_addr_list);
                etRecAddres.setAdapter(acceptManAddrAdapter);
                etRecAddres.setThreshold(1);
            }

            @Override
            public void failed(String msg) {

            }
        }, 4, this);

        HttpFilter hf = new HttpFilter();

        amt.execute(new HttpFilter[]{hf});

        // Read after both tasks have started, so sendSite is set before any upload can be built.
        sendSite = baseApp.getUser_2().getSiteName();
    }

    /**
     * Looks up the views and sets the fixed title. It installs the listeners for saving contacts,
     * picking regions and filling the suggested destination, then calls initEvent for the
     * remaining listeners and getUnloadCount for the pending-upload badge.
     */
    private void initView() {
        lisSave = new ListDataSave(this, "loginInfo");
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("运单录入");
        tvUnload = (TextView) findViewById(R.id.tvUnload);
        btnUpload = (Button) findViewById(R.id.btn_rp_upload);
        btnUpload.setOnClickListener(this);
        btnAreaSearch = (Button) findViewById(R.id.btn_rp_areaSearch);
        btnAreaSearch.setOnClickListener(this);
        iv_Scan = (ImageView) findViewById(R.id.iv_rp_scan);
        iv_Scan.setOnClickListener(this);

        etBillCode = (EditText) findViewById(R.id.et_rp_billcode);
        autoDest = (AutoCompleteTextView) findViewById(R.id.auto_rp_dest);
        etPieceNum = (EditText) findViewById(R.id.et_rp_count);
        etWeight = (EditText) findViewById(R.id.et_rp_weight);
        etAddress = (AutoCompleteTextView) findViewById(R.id.et_address);
        spProvince = (Spinner) findViewById(R.id.sp_province);
        spCity = (Spinner) findViewById(R.id.sp_city);
        spRecProvince = (Spinner) findViewById(R.id.sp_province_rec);
        spRecCity = (Spinner) findViewById(R.id.sp_city_rec);

        sp_pay_type = (Spinner) findViewById(R.id.sp_pay_type);
        // The order of these three entries defines the meaning of paymentType and of DAOFU;
        // upLoad's switch and saveUnLoad's lookup array rely on the same order.
        pay_type_list.add("到付");
        pay_type_list.add("现金");
        pay_type_list.add("月结");
        pay_type_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pay_type_list);
        sp_pay_type.setAdapter(pay_type_adapter);
        sp_pay_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                paymentType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Cash is the default; the cash-on-delivery amount watcher and clearEdit also switch back
        // to index 1.
        sp_pay_type.setSelection(1);
        //********************** 香港件**************************************************

        etGoodsName = (AutoCompleteTextView) findViewById(R.id.et_goods_name);
        etGoodsName.setThreshold(1);

        etSendCompany = (AutoCompleteTextView) findViewById(R.id.et_rp_regisCompany);
        etSendCompany.setThreshold(1);


        etSendPhone = (AutoCompleteTextView) findViewById(R.id.et_rp_regisPhone);
        etSendPhone.setThreshold(1);


        etRecCompay = (AutoCompleteTextView) findViewById(R.id.et_rp_RecCompany);
        etRecCompay.setThreshold(1);
        etRecPhone = (AutoCompleteTextView) findViewById(R.id.et_rp_recPhone);
        etRecPhone.setThreshold(1);


        etSendMan = (EditText) findViewById(R.id.et_rp_regisMan);
        etRecAddres = (AutoCompleteTextView) findViewById(R.id.et_address_rec);
        etRecMan = (EditText) findViewById(R.id.et_rp_recMan);
        etComePay = (EditText) findViewById(R.id.et_rp_comePay);
        etDaiShouPay = (EditText) findViewById(R.id.et_rp_daiShouPay);
        etSubBill = (EditText) findViewById(R.id.et_rp_billSubcode);
        etReturnBill = (EditText) findViewById(R.id.et_rp_returnBill);
        etTransFee = (EditText) findViewById(R.id.et_rp_transFee);
        etDeclareFee = (EditText) findViewById(R.id.et_rp_realValue);
        cbISBirth = (CheckBox) findViewById(R.id.cb_rp_birthBill);
        cb_insurance = (CheckBox) findViewById(R.id.cb_insurance);
        ettakePieceEmployee = (EditText) findViewById(R.id.et_rp_takePieceEmployee);
        // The pickup employee is taken from the logged-in user below and cannot be edited,
        // although checkInput still rejects an empty value.
        ettakePieceEmployee.setEnabled(false);
        getProCityCountry_getGoods = (LinearLayout) findViewById(R.id.getProCityCountry_getGoods);
        getProCityCountry_getGoods.setClickable(true);
        tv_province_getGoods = (TextView) findViewById(R.id.tv_province_getGoods);
        tv_city_getGoods = (TextView) findViewById(R.id.tv_city_getGoods);
        tv_country_getGoods = (TextView) findViewById(R.id.tv_country_getGoods);
        getProCityCountry_setGoods = (LinearLayout) findViewById(R.id.getProCityCountry_setGoods);
        getProCityCountry_setGoods.setClickable(true);
        tv_province_setGoods = (TextView) findViewById(R.id.tv_province_setGoods);
        tv_city_setGoods = (TextView) findViewById(R.id.tv_city_setGoods);
        tv_country_setGoods = (TextView) findViewById(R.id.tv_country_setGoods);
        save_sendGoods = (Button) findViewById(R.id.save_sendGoods);
        save_getGoods = (Button) findViewById(R.id.save_getGoods);
        tv_suggest_destination = (TextView) findViewById(R.id.tv_suggest_destination);
        cb_suggest_destination = (CheckBox) findViewById(R.id.cb_suggest_destination);

        // Ticking copies the suggested destination into the destination field, which also fires
        // the Hong Kong check on that field. Unticking changes nothing.
        cb_suggest_destination.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (TextUtils.isEmpty(tv_suggest_destination.getText().toString().trim())) {
                        ToastUtils.show(RecPrintActivity.this, "建议目的地为空");
                    } else {
                        autoDest.setText(tv_suggest_destination.getText().toString().trim());
                    }
                }
            }
        });
        //保存寄件人信息
        save_sendGoods.setOnClickListener(new View.OnClickListener() {
            // Checks the sender fields in a fixed order and shows only the first missing one. It
            // then saves a sender record stamped with the current user's name, site and finance
            // center, and on success hands the stored record to the controller for upload.
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etSendCompany.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件公司不能为空");
                } else if (TextUtils.isEmpty(etSendMan.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件人不能为空");
                } else if (TextUtils.isEmpty(etSendPhone.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件电话不能为空");
                } else if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件详细地址不能为空");
                } else if (TextUtils.isEmpty(tv_province_setGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件省不能为空");
                } else if (TextUtils.isEmpty(tv_city_setGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件市不能为空");
                } else if (TextUtils.isEmpty(tv_country_setGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "寄件区不能为空");
                } else {
                    // The region text views are trimmed here, but the company, man, phone and
                    // address are stored exactly as typed.
                    SendManMessageEntity object = new SendManMessageEntity();

                    object.setMalSendCompany(etSendCompany.getText().toString());
                    object.setMalSendMan(etSendMan.getText().toString());
                    object.setMalSendPhone(etSendPhone.getText().toString());
                    object.setMalSendAddress(etAddress.getText().toString());

                    object.setProvince(tv_province_setGoods.getText().toString().trim());
                    object.setCity(tv_city_setGoods.getText().toString().trim());
                    object.setBorough(tv_country_setGoods.getText().toString().trim());


                    object.setMalEstablishMan(baseApp.getUser_2().getEmpName());
                    object.setMalEstablishSite(baseApp.getUser_2().getSiteName());
                    object.setMalSendSalesman(baseApp.getUser_2().getEmpName());
                    object.setSuperiorCenter(baseApp.getUser_2().getSuperiorFinanceCenter());

                    AbsBaseDBAsyncTask smt = new SendManMessageAnsyTask(new AbsHttpResponDB<SendManMessageEntity>(RecPrintActivity.this) {
                        @Override
                        public void onSucess(HttpFilter<SendManMessageEntity> httpFilter) {
                            toast(httpFilter.getMsg());
                            List<SendManMessageEntity> listTemp = new ArrayList<SendManMessageEntity>();
                            listTemp.add(httpFilter.getData());
                            // The controller receives a one-element list holding the record
                            // returned by the local save, not the object built above.
                            recPrintControler.UploadSendAddress(listTemp);
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, 1, RecPrintActivity.this);
                    HttpFilter hf = new HttpFilter();
                    hf.setData(object);
                    smt.execute(new HttpFilter[]{hf});
                }
            }
        });
        //保存收件人信息
        save_getGoods.setOnClickListener(new View.OnClickListener() {
            // Same flow as the sender save, but a destination is also required, because the
            // receiver record stores it for later autofill by phone or address.
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etRecCompay.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件公司不能为空");
                } else if (TextUtils.isEmpty(etRecMan.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件人不能为空");
                } else if (TextUtils.isEmpty(etRecPhone.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件电话不能为空");
                } else if (TextUtils.isEmpty(etRecAddres.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件详细地址不能为空");
                } else if (TextUtils.isEmpty(tv_province_getGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件省不能为空");
                } else if (TextUtils.isEmpty(tv_city_getGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件市不能为空");
                } else if (TextUtils.isEmpty(tv_country_getGoods.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "收件区不能为空");
                } else if (TextUtils.isEmpty(autoDest.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "目的地不能为空");
                } else {
                    AcceptManMessageEntity object = new AcceptManMessageEntity();

                    object.setAcceptManCompany(etRecCompay.getText().toString());
                    object.setAcceptMan(etRecMan.getText().toString());
                    object.setAcceptManPhone(etRecPhone.getText().toString());
                    object.setAcceptManAddress(etRecAddres.getText().toString());

                    object.setProvince(tv_province_getGoods.getText().toString().trim());
                    object.setCity(tv_city_getGoods.getText().toString().trim());
                    object.setBorough(tv_country_getGoods.getText().toString().trim());
                    object.setDestination(autoDest.getText().toString());

                    object.setUseMan(baseApp.getUser_2().getEmpName());
                    object.setUseSite(baseApp.getUser_2().getSiteName());
                    object.setSuperiorFinanceCenter(baseApp.getUser_2().getSuperiorFinanceCenter());

                    AbsBaseDBAsyncTask smt = new AcceptManMessageAnsyTask(new AbsHttpResponDB<AcceptManMessageEntity>(RecPrintActivity.this) {
                        @Override
                        public void onSucess(HttpFilter<AcceptManMessageEntity> httpFilter) {
                            toast(httpFilter.getMsg());
                            List<AcceptManMessageEntity> listTemp = new ArrayList<AcceptManMessageEntity>();
                            listTemp.add(httpFilter.getData());
                            recPrintControler.UploadAcceptAddress(listTemp);
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, 1, RecPrintActivity.this);
                    HttpFilter hf = new HttpFilter();
                    hf.setData(object);
                    smt.execute(new HttpFilter[]{hf});
                }


            }
        });
        //选择收货省市区
        getProCityCountry_getGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hxq", "可以点击");
                Intent intent = new Intent(RecPrintActivity.this, GetProCityCountry.class);
                // The result arrives in onActivityResult and is matched by this request code to
                // the receiver text views; the sender picker below uses a separate code.
                startActivityForResult(intent, HttpClientUtil.RecPrintGetGoodsToGetProCityCountry);
            }
        });
        //选择发货省市区
        getProCityCountry_setGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hxq", "set能点!");
                Intent intent = new Intent(RecPrintActivity.this, GetProCityCountry.class);
                startActivityForResult(intent, HttpClientUtil.RecPrintSetGoodsToGetProCityCountry);
            }
        });
        //设置员工姓名
        if (baseApp.getUser_2() != null && !TextUtils.isEmpty(baseApp.getUser_2().getEmpName())) {
            // Guarded so that a missing user or empty name leaves the field blank instead of
            // failing.
            ettakePieceEmployee.setText(baseApp.getUser_2().getEmpName());
        }

        btnApplySub = (Button) findViewById(R.id.btn_apply_sub);
        btnApplySub.setOnClickListener(this);

        rl_unLoad = (RelativeLayout) findViewById(R.id.ll_unload);
        rl_unLoad.setOnClickListener(this);

        // getUnloadCount starts a search task whose result sets tvUnload through
        // onPostExecuteCallBack.
        initEvent();
        getUnloadCount();
    }

    /**
     * Builds the region and destination adapters and installs every field listener. The listeners
     * here set billType, pieceNum, the payment type, the insurance state and the Hong Kong panel
     * as the user types, so later steps read state these handlers keep.
     */
    private void initEvent() {
        pList = new ArrayList<String>();
        cList = new ArrayList<String>();
        dList = new ArrayList<String>();

        pAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pList);
        cAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cList);
        dAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dList);

        // The city list starts with a prompt entry; it is replaced once a province selection
        // triggers loadCity.
        loadProvince();
        cList.add("请先选择省份");
        spProvince.setAdapter(pAdapter);
        spCity.setAdapter(cAdapter);
        spRecProvince.setAdapter(pAdapter);
        spRecCity.setAdapter(cAdapter);
        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The sender province picks billType against the site's own province from
                // getSitePro: both equal to 广东省 gives 标准快递, and anything else, including a null
                // site province, gives 标准快运.
                proStr = pList.get(position);
                if ("广东省".equals(getSitePro())) {
                    if ("广东省".equals(proStr)) {
                        billType = "标准快递";
                    } else {
                        billType = "标准快运";
                    }
                } else {
                    billType = "标准快运";
                }
                // loadCity clears and refills the shared cList, so the receiver city spinner
                // changes as well.
                loadCity(proStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Clearing cList without notifying the adapter leaves the old rows on screen until
                // the next loadCity call.
                cList.clear();
            }
        });

        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The city chosen here is replaced in checkInput by the picker text views, so it
                // affects only the spinner display.
                cityStr = cList.get(position);
                if ("区".equals(cityStr.charAt(cityStr.length() - 1))
                        || "县".equals(cityStr.charAt(cityStr.length() - 1))
                        || "族".equals(cityStr.charAt(cityStr.length() - 1))) {
                    cityStr = cityStr + "市";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                if (cList.size() > 0) {
                    cityStr = cList.get(0);
                }
            }
        });

        spRecProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Only proRecStr changes here; billType is decided from the sender spinner and
                // later in setValue.
                proRecStr = pList.get(position);
                loadCity(proRecStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                cList.clear();
            }
        });

        spRecCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                cityRecStr = cList.get(position);
                if ("区".equals(cityRecStr.charAt(cityRecStr.length() - 1))
                        || "县".equals(cityRecStr.charAt(cityRecStr.length() - 1))
                        || "族".equals(cityRecStr.charAt(cityRecStr.length() - 1))) {
                    cityRecStr = cityRecStr + "市";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                if (cList.size() > 0) {
                    cityRecStr = cList.get(0);
                }
            }
        });

        // The first destination entry is an empty string added by loadDest.
        loadDest();

        autoDest.setAdapter(dAdapter);

        // Tracks the piece count as it is typed. Above 1 it stores pieceNum and enables manual
        // sub-bill entry unless the electronic sub-bill box is ticked. Exactly 1 stores pieceNum.
        // Anything at or below 1 unticks the electronic box and disables the button. An empty
        // field only disables the button and leaves pieceNum unchanged.
        etPieceNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The text is parsed as a double for the comparison and as a long for
                    // pieceNum.
                    if (Double.parseDouble(s.toString()) > 1) {
                        pieceNum = Long.parseLong(etPieceNum.getText().toString().trim());
                        if (IsCanBirth) {
                            btnApplySub.setEnabled(false);
                        } else {
                            btnApplySub.setEnabled(true);
                        }
                    } else {
                        // For 0 or a negative number pieceNum keeps its earlier value, though the
                        // button and checkbox are still reset.
                        if (Double.parseDouble(s.toString()) == 1) {
                            pieceNum = Long.parseLong(etPieceNum.getText().toString().trim());

                        }
                        cbISBirth.setChecked(false);
                        btnApplySub.setEnabled(false);
                    }
                } else {
                    btnApplySub.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the piece field loses focus with more than one piece, and no sub-bill has been
        // applied for or requested electronically, the manual sub-bill dialog opens so sub-bill
        // numbers are entered before upload.
        etPieceNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasApplied && !IsCanBirth) {
                    if (!hasFocus) {
                        if (!TextUtils.isEmpty(etPieceNum.getText().toString())) {
                            if (Double.parseDouble(etPieceNum.getText().toString().trim()) > 1) {
                                checkSubBill();
                            }
                        }
                    }
                }
            }
        });

        // Ticking marks the sub-bill as electronic and disables manual entry. If the known piece
        // count is 1 or less, the box unticks itself, which runs this listener again through the
        // else branch.
        cbISBirth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cbISBirth.isChecked()) {
                    IsCanBirth = true;
                    btnApplySub.setEnabled(false);
                    if (pieceNum <= 1) {
                        cbISBirth.setChecked(false);
                        toast("申请电子子单，输入的总件数必须大于1件");
                    }
                } else {
                    IsCanBirth = false;
                    btnApplySub.setEnabled(true);
                    // Clearing the loading flag lets an upload go ahead even if an electronic
                    // sub-bill request is still pending.
                    isSubBillLoading = false;
                }

            }
        });

        // A user tick opens the insurance dialog, which cannot be dismissed by back; its cancel
        // callback unticks the box and resets geInsurance. A tick made by getTemp does nothing,
        // and an untick clears all insurance fields.
        cb_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // checkedFromTemp is true only while getTemp restores the box, which keeps the
                // dialog closed during restore.
                if (cb_insurance.isChecked() && !checkedFromTemp) {
                    geInsurance = 1;
                    insuranceDiaglog = new InsuranceDiaglog(RecPrintActivity.this, new InsuranceDiaglog.OnInsuranceDiaglogLinstener() {
                        @Override
                        public void cancel() {
                            cb_insurance.setChecked(false);
                            geInsurance = 0;

                        }
                    });
                    insuranceDiaglog.setCancelable(false);
                    insuranceDiaglog.show();

                } else if (cb_insurance.isChecked() && checkedFromTemp) {

                } else {
                    // The cancel callback also unticks the box, so cancelling reaches this branch
                    // and clears the insurance fields as well.
                    geInsurance = 0;
                    cleanInsurance();
                }
            }
        });
        //****************************点击查询按钮监听**************************************
        btQryGoods.setOnClickListener(new View.OnClickListener() {
            // An empty name shows a toast. isFastClick(500) drops a second click within the
            // window, so one press sends one query.
            @Override
            public void onClick(View v) {
                if (!"".equals(etGoodsName.getText().toString().trim())) {
                    //防止连续点击
                    if (!CommonUtils.isFastClick(500)) {
                        getHongKongGoodsName();
                    }
                } else {
                    toast("商品名称不能为空");
                }
            }
        });
        // 目的地为香港时显示香港件信息
        autoDest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The comparison is exact, so only 香港 or 香港顺航, without spaces, show the goods panel
            // and set hkFlag; any other text hides it and clears hkFlag.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("香港".equals(s.toString())) {
                    llHongKong.setVisibility(View.VISIBLE);
                    hkFlag = 1;
                } else if ("香港顺航".equals(s.toString())) {
                    llHongKong.setVisibility(View.VISIBLE);
                    hkFlag = 1;
                } else {
                    llHongKong.setVisibility(View.GONE);
                    hkFlag = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //****************************商品数量改变监听**************************************
        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the total each time the quantity changes; an empty quantity clears
                // the total and shows a toast.
                refreshHongKongUI(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //****************************商品名称改变监听**************************************
        etGoodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A goods query is sent on every change to the name, so replies can arrive out of
                // order; the suggestion click handler checks for that.
                getHongKongGoodsName();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matches a picked suggestion back to the downloaded goods list. It fills code and price
        // only when the name's index in listGoodsName lines up with spGoodsNameList; otherwise a
        // newer reply has replaced the lists and the user is asked to retry.
        etGoodsName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = etGoodsName.getAdapter().getItem(position).toString();
                // The position is looked up by name because the suggestion list is filtered, so
                // the adapter position need not match the full list.
                position = listGoodsName.indexOf(name);
                // Equal sizes show that both lists come from the same reply, as
                // reFreshAutoCompleTextView rebuilds listGoodsName from spGoodsNameList.
                if (position >= 0 && spGoodsNameList.size() == listGoodsName.size()) {
                    if (name.equals(spGoodsNameList.get(position).getGoodsName())) {
                        etGoodsCode.setText(spGoodsNameList.get(position).getGoodsCode());
                        etGoodsPrice.setText(spGoodsNameList.get(position).getMoney() + "");
                        etGoodsName.setText(spGoodsNameList.get(position).getGoodsName());
                        refreshHongKongUI(name);
                    } else {
                        toast("网络延时！所选择商品与下载列表商品不符");
                    }
                } else {
                    toast("网络延时！请重试");
                }

            }
        });

        // While ticked, the bill code is requested electronically at upload, so manual entry is
        // disabled. Unticking clears isBillCodeLoading so a pending request no longer blocks
        // upload.
        cbAutoGetBillCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbAutoGetBillCode.isChecked()) {
                    etBillCode.setEnabled(false);
                } else {
                    etBillCode.setEnabled(true);
                    isBillCodeLoading = false;
                }
            }
        });
        // Typing any amount switches payment to cash on delivery and stores it in feeDaoFu;
        // emptying the field switches back to cash. A partial entry such as "." only logs, so
        // feeDaoFu keeps its previous value.
        etComePay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    sp_pay_type.setSelection(0);
                    // 到付金额
                    try {
                        feeDaoFu = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "到付金额格式不完整：" + s);
                    }
                } else {
                    sp_pay_type.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 寄件人电话匹配
        etSendPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Looks up the stored sender rows whose phone equals the picked suggestion and fills
            // the form from the first row only.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String malSendPhone = parent.getItemAtPosition(position).toString();
                AbsBaseDBAsyncTask taskSend = new SendManMessageRawQryAnsyTask(new AbsHttpResponDB<List<SendManMessageEntity>>(RecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<SendManMessageEntity>> httpFilter) {
                        final List<SendManMessageEntity> list = httpFilter.getData();

                        etSendMan.setText(list.get(0).getMalSendMan());
                        etSendCompany.setText(list.get(0).getMalSendCompany());
                        etAddress.setText(list.get(0).getMalSendAddress());

                        tv_province_setGoods.setText(list.get(0).getProvince());
                        tv_city_setGoods.setText(list.get(0).getCity());
                        tv_country_setGoods.setText(list.get(0).getBorough());
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, RecPrintActivity.this);

                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<DBKeyOpValue>();
                // A single equality condition on malSendPhone; the other lookups build the same
                // kind of filter on their own column.
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("malSendPhone", "=", malSendPhone);
                list.add(dbKeyOpValue);

                httpFilter.setData(list);
                taskSend.execute(new HttpFilter[]{httpFilter});
            }
        });

        // 收件人电话匹配
        etRecPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Like the sender phone lookup, but it also fills the destination, which in turn
                // fires the Hong Kong check.
                String acceptManPhone = parent.getItemAtPosition(position).toString();

                AbsBaseDBAsyncTask taskSend = new AcceptManMessageRawQryAnsyTask(new AbsHttpResponDB<List<AcceptManMessageEntity>>(RecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<AcceptManMessageEntity>> httpFilter) {
                        final List<AcceptManMessageEntity> list = httpFilter.getData();

                        etRecMan.setText(list.get(0).getAcceptMan());
                        etRecCompay.setText(list.get(0).getAcceptManCompany());
                        etRecAddres.setText(list.get(0).getAcceptManAddress());

                        tv_province_getGoods.setText(list.get(0).getProvince());
                        tv_city_getGoods.setText(list.get(0).getCity());
                        tv_country_getGoods.setText(list.get(0).getBorough());
                        autoDest.setText(list.get(0).getDestination());
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, RecPrintActivity.this);

                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<DBKeyOpValue>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("acceptManPhone", "=", acceptManPhone);
                list.add(dbKeyOpValue);

                httpFilter.setData(list);
                taskSend.execute(new HttpFilter[]{httpFilter});
            }
        });

        // 寄件地址匹配
        etAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up stored sender rows by the picked address. With more than one match the
                // user chooses in a dialog; otherwise the first row is used.
                String malSendAddress = parent.getItemAtPosition(position).toString();

                AbsBaseDBAsyncTask taskSend = new SendManMessageRawQryAnsyTask(new AbsHttpResponDB<List<SendManMessageEntity>>(RecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<SendManMessageEntity>> httpFilter) {
                        final List<SendManMessageEntity> list = httpFilter.getData();

                        if (list.size() > 1) {//显示对话框
                            ChoseSendManAddressDialog dialog = new ChoseSendManAddressDialog(RecPrintActivity.this, list, new ChoseSendManAddressDialog.OnChoseListener() {
                                @Override
                                public void onClickItem(int index) {
                                    choseSendManAddress(index, list);
                                }
                            });
                            dialog.show();
                        } else {
                            choseSendManAddress(0, list);
                        }

                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, RecPrintActivity.this);

                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<DBKeyOpValue>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("malSendAddress", "=", malSendAddress);
                list.add(dbKeyOpValue);

                httpFilter.setData(list);
                taskSend.execute(new HttpFilter[]{httpFilter});
            }
        });
        // 收件地址匹配
        etRecAddres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Receiver version of the address lookup; choseAcceptManAddress also copies the
                // destination.
                String acceptManAddress = parent.getItemAtPosition(position).toString();
                AbsBaseDBAsyncTask taskSend = new AcceptManMessageRawQryAnsyTask(new AbsHttpResponDB<List<AcceptManMessageEntity>>(RecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<AcceptManMessageEntity>> httpFilter) {
                        final List<AcceptManMessageEntity> list = httpFilter.getData();
                        //处理list 显示对话框
                        if (list.size() > 1) {
                            ChoseAcceptManAddressDialog dialog = new ChoseAcceptManAddressDialog(RecPrintActivity.this, list, new ChoseAcceptManAddressDialog.OnChoseListener() {
                                @Override
                                public void onClickItem(int index) {
                                    choseAcceptManAddress(index, list);
                                }
                            });

                            dialog.show();
                        } else {
                            choseAcceptManAddress(0, list);
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, RecPrintActivity.this);

                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<DBKeyOpValue>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("acceptManAddress", "=", acceptManAddress);
                list.add(dbKeyOpValue);

                httpFilter.setData(list);
                taskSend.execute(new HttpFilter[]{httpFilter});
            }
        });

        // 选择目的地后填充收件省市区
        autoDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs only when a suggestion is picked, not while the destination is typed, and
                // fills the receiver region views from the local Destination table.
                DestDao destDao = new DestDao(RecPrintActivity.this);
                String querySQL = "select * from Destination where destinationName=? ;";
                String autoDestStr = autoDest.getText().toString();
                List<Destination> tempList = destDao.rawQuery(querySQL, new String[]{autoDestStr});

                if (tempList != null && tempList.size() > 0) {
                    // With several rows for the same name, each one overwrites the views, so the
                    // last row wins.
                    for (Destination d : tempList) {
                        tv_province_getGoods.setText(d.getProvince());
                        tv_city_getGoods.setText(d.getCity());
                        tv_country_getGoods.setText(d.getCounty());
                    }

                } else {
                    Toast.makeText(RecPrintActivity.this, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Copies the chosen stored sender into the form. The name, company and phone are copied only
     * when blState is 0 and are blanked otherwise. The region fields are always copied.
     */
    private void choseSendManAddress(int index, List<SendManMessageEntity> list) {
        if (list.get(index).getBlState() == 0) {
            etSendMan.setText(list.get(index).getMalSendMan());
            etSendCompany.setText(list.get(index).getMalSendCompany());
            etSendPhone.setText(list.get(index).getMalSendPhone());
        } else {
            etSendMan.setText("");
            etSendCompany.setText("");
            etSendPhone.setText("");
        }

        tv_province_setGoods.setText(list.get(index).getProvince());
        tv_city_setGoods.setText(list.get(index).getCity());
        tv_country_setGoods.setText(list.get(index).getBorough());
    }

    /**
     * Receiver counterpart of choseSendManAddress, and it also sets the destination.
     */
    private void choseAcceptManAddress(int index, List<AcceptManMessageEntity> list) {
        if (list.get(index).getBlState() == 0) {
            etRecMan.setText(list.get(index).getAcceptMan());
            etRecCompay.setText(list.get(index).getAcceptManCompany());
            etRecPhone.setText(list.get(index).getAcceptManPhone());
        } else {
            etRecMan.setText("");
            etRecCompay.setText("");
            etRecPhone.setText("");
        }
        tv_province_getGoods.setText(list.get(index).getProvince());
        tv_city_getGoods.setText(list.get(index).getCity());
        tv_country_getGoods.setText(list.get(index).getBorough());
        autoDest.setText(list.get(index).getDestination());
    }


    /**
     * @param goodName 电子运单 或 电子子单
     * @param picNum   申请的单号数量
     */
    public void loadQryProvideCodes(final String goodName, String picNum) {
        // Requests picNum codes of the given kind and writes the first returned entry's billCodes
        // into the bill or sub-bill field. On error it unticks the matching checkbox. onNext
        // clears the matching loading flag, and once neither request is pending it continues the
        // upload started by the upload button.
        AbsBaseAsyncTask<T> dt = new QryProvideCodesAsyncTask<>(new AbsHttpCallBack<List<ProvideCodesEntity>>(this, "正在取数据..") {
            @Override
            public void onSucess(HttpFilter<List<ProvideCodesEntity>> httpFilter) {
                if ("电子运单".equals(goodName)) {
                    String billCodes = httpFilter.getData().get(0).getBillCodes();
                    int countCodes = httpFilter.getData().get(0).getCountCodes();

                    etBillCode.setText(billCodes);

                    // The remaining count is requested again so the label reflects the codes just
                    // taken.
                    recPrintControler.loadQryProvideCodesSum("电子运单");
                } else if ("电子子单".equals(goodName)) {
                    String billCodes = httpFilter.getData().get(0).getBillCodes();
                    int countCodes = httpFilter.getData().get(0).getCountCodes();

                    etSubBill.setText(billCodes);

                    recPrintControler.loadQryProvideCodesSum("电子子单");
                }
            }

            @Override
            public void otherError(String msg) {
                // Unticking the checkbox also runs its listener, which clears the loading flag and
                // turns manual entry back on.
                super.otherError(msg);
                //申请失败时取消对应的勾选
                if ("电子运单".equals(goodName)) {
                    cbAutoGetBillCode.setChecked(false);
                } else if ("电子子单".equals(goodName)) {
                    cbISBirth.setChecked(false);
                }
            }

            @Override
            public void onNext() {
                // If a request failed, its field can still be empty; checkInput then stops on the
                // missing bill code or sub-bill.
                super.onNext();
                if ("电子运单".equals(goodName)) {
                    isBillCodeLoading = false;
                } else if ("电子子单".equals(goodName)) {
                    isSubBillLoading = false;
                }
                //运单和子单都申请完成后再录入
                if (!isSubBillLoading && !isBillCodeLoading) {
                    //判断输入符合条件
                    if (checkInput()) {
                        // This is the same continuation as the upload button, repeated here
                        // because the button returns early while a request is pending.
                        boolean isLegalYueJieCustomer = (paymentType == 2);
                        if (isLegalYueJieCustomer) {//月结则验证用户是否属于合法月结用户
                            Load_verificationYueJieCustomer();
                        } else {
                            initDialog();//弹窗
                            dialog.show();//弹窗
                        }
                    }
                } else {
                    toast("申请电子运单或者子单未完成,稍等...");
                }
            }
        });
        dt.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryProvideCodes.do"));

        // The request body is a single "rec" parameter holding these four values as JSON; picNum
        // travels as text, for example "4" for five pieces.
        Map<String, String> data = new HashMap<>();
        data.put("goodName", goodName);
        data.put("empCode", baseApp.getUser_2().getEmpCode());
        data.put("picNum", picNum);
        data.put("ownerSite", baseApp.getUser_2().getSiteName());
        Map<String, String> params = new HashMap<>();
        params.put("rec", GsonTools.getGson().toJson(data));
        dt.execute(new Map[]{params});
    }

    /**
     * Clears the downloaded goods details and the values derived from them; the typed name and
     * quantity stay.
     */
    private void clearHongkongUI() {
        etGoodsPrice.setText("");
        etGoodsTotalPrice.setText("");
        etGoodsCode.setText("");
        customsPrice = "";
        customsValue = "";
        barCode = "";
    }

    //刷新香港单 单价和总价
    private void refreshHongKongUI(CharSequence s) {
        // Reads price and quantity from the views and, when s, price and quantity are all
        // non-empty, stores price times quantity as text in customsValue and in the total field.
        // For example, price "12.5" with quantity "3" gives "37.5".
        customsPrice = etGoodsPrice.getText().toString().trim();
        goodsNameNumber = etGoodsNum.getText().toString().trim();

        if (!"".equals(s.toString()) && !"".equals(customsPrice) && !"".equals(goodsNameNumber)) {

            try {
                // Integer.parseInt throws for a quantity outside int range, such as "99999999999",
                // and the catch then clears customsValue.
                customsValue = "" + Double.parseDouble(customsPrice) * Integer.parseInt(goodsNameNumber);
            } catch (NumberFormatException e) {
                toast("数值太大！请重填");
                customsValue = "";
            }
            etGoodsTotalPrice.setText(customsValue);
        } else {
            toast("必要的计算参数不能空");
            etGoodsTotalPrice.setText("");
        }
    }

    /***
     * 获取香港单货品名称
     */
    private void getHongKongGoodsName() {
        // Queries goods matching the typed name. On a successful status the reply replaces
        // spGoodsNameList and refreshes the suggestions; any other status or an error clears the
        // goods details.
        AbsBaseAsyncTask<List<HongKongEntry>> dt = new GetHongKongGoodsAsyncTask<>(new AbsHttpCallBack<List<HongKongEntry>>(this) {
            @Override
            public void onSucess(HttpFilter<List<HongKongEntry>> httpFilter) {
                // Only this status accepts the reply; any other one is treated as bad data.
                if (httpFilter.getStuast() == com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {

                    spGoodsNameList = httpFilter.getData();

                    reFreshAutoCompleTextView();
                } else {
                    clearHongkongUI();
                    toast("数据异常");
                }
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                clearHongkongUI();
            }

            @Override
            public void onNext() {
                super.onNext();

            }
        });

        dt.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryGoodsCodes.do"));

        Map<String, String> params = new HashMap<>();
        params.put("goodNames", etGoodsName.getText().toString().trim());
        dt.execute(new Map[]{params});
    }

    /**
     * Rebuilds the name list from spGoodsNameList in the same order, which is what the suggestion
     * click handler relies on, and attaches a new adapter so the dropdown shows the new names.
     */
    private void reFreshAutoCompleTextView() {
        listGoodsName.clear();
        for (HongKongEntry hongKongEntry1 : spGoodsNameList) {
            listGoodsName.add(hongKongEntry1.getGoodsName());
        }
        arrayAdapterGoodsName = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, listGoodsName);
        etGoodsName.setAdapter(arrayAdapterGoodsName);
        arrayAdapterGoodsName.notifyDataSetChanged();
    }

    /**
     * Blanks the insurance fields so an unticked waybill uploads empty strings in their places.
     */
    private void cleanInsurance() {
        realValue = "";
        customsMan = "";
        goodsName2 = "";
        goodsType2 = "";
        packType = "";
        goodsCount = "";
        classType = "";
        insureCurrency = "";
        insureRemark = "";
    }

    private void showDialogInfo(String info) {
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage(info)
                .setPositiveButton("确定", null).show();
    }

    /**
     * Returns the province of the first stored user row, or null when the table is empty or cannot
     * be read.
     */
    private String getSitePro() {
        TabUserDao dao = new TabUserDao(this);
        List<User> users = dao.find();
        if (users != null && users.size() > 0) {
            return users.get(0).getProvince();
        }
        return null;
    }

    /**
     * Saving state also writes a temp row, so getTemp can refill the form after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        saveTemp();
        Log.e("ZS", "onSaveInstanceState");

    }

    /**
     * Copies the current field text, payment type, insurance flag and electronic flags into a new
     * temp row. The insurance dialog, if one was opened, adds its own values. getTemp later reads
     * only the last row.
     */
    private void saveTemp() {
        tempSave temp = new tempSave();
        temp.setBillCode(etBillCode.getText().toString().trim());
        temp.setSendCompany(etSendCompany.getText().toString().trim());
        temp.setAddress(etAddress.getText().toString().trim());
        temp.setSendMan(etSendMan.getText().toString().trim());
        temp.setSendPhone(etSendPhone.getText().toString().trim());
        temp.setRecCompany(etRecCompay.getText().toString().trim());
        temp.setRecMan(etRecMan.getText().toString().trim());
        temp.setRecPhone(etRecPhone.getText().toString().trim());
        temp.setDest(autoDest.getText().toString().trim());
        temp.setRecAddress(etRecAddres.getText().toString().trim());

        temp.setSendProvince(tv_province_setGoods.getText().toString().trim());
        temp.setSendCity(tv_city_setGoods.getText().toString().trim());
        temp.setSendCountry(tv_country_setGoods.getText().toString().trim());

        temp.setRecProvince(tv_province_getGoods.getText().toString().trim());
        temp.setRecCity(tv_city_getGoods.getText().toString().trim());
        temp.setRecCountry(tv_country_getGoods.getText().toString().trim());


        temp.setPiece(etPieceNum.getText().toString().trim());
        temp.setWeight(etWeight.getText().toString().trim());
        temp.setSubBillCode(etSubBill.getText().toString().trim());
        temp.setFeeDaoFu(etComePay.getText().toString().trim());
        temp.setFeeDaiShou(etDaiShouPay.getText().toString().trim());
        temp.setRecBillCode(etReturnBill.getText().toString().trim());
        temp.setDeclareFee(etDeclareFee.getText().toString().trim());
        temp.setFreight(etTransFee.getText().toString().trim());
        temp.setPaymentType(paymentType);
        temp.setGeInsurance(geInsurance);
        // Refreshes blElectronic and blDzBillsub from the checkboxes so the saved flags match what
        // is on screen.
        setBillCodeFlag();
        temp.setBlElectronic(blElectronic);
        temp.setBlDzBillsub(blDzBillsub);
        if (insuranceDiaglog != null)
            insuranceDiaglog.saveToTempDB(temp);


        tempSaveDao dao = new tempSaveDao(this);
        // A negative row id from the insert means the save failed, and the user is told.
        long l = dao.insert(temp);
        if (l < 0) {
            toast("保存零时数据失败");
        }
    }

    /**
     * Only logs every stored region row, or shows a toast when the table is empty; it changes no
     * state.
     */
    protected void loadThreeAddress() {
        ThreeAddressDao thDao = new ThreeAddressDao(this);
        String querySQL = "select * from ThreeAddress";
        List<ThreeAddress> tempList = thDao.rawQuery(querySQL, null);

        if (tempList != null && tempList.size() > 0) {
            for (ThreeAddress c : tempList) {
                Log.i("hxq", "省:" + c.getProvince() + "市:" + c.getCityName() + "县:" + c.getCountyName());
            }

        } else {
            Toast.makeText(this, "未加载到相关省份信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the names of CITY rows in the query's fixed id range, in id order, to pList. Because
     * it appends without clearing, it is meant to run once, from initEvent.
     */
    protected void loadProvince() {
        CityDao cityDao = new CityDao(this);
        String querySQL = "select * from CITY where id between '1' and '39' order by id asc";
        List<CityEntity> tempList = cityDao.rawQuery(querySQL, null);
        if (tempList != null && tempList.size() > 0) {
            for (CityEntity c : tempList) {
                pList.add(c.getName());
            }

        } else {
            Toast.makeText(this, "未加载到相关省份信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
        // The adapter is notified even when nothing was added, so an empty table leaves an empty
        // spinner.
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the destination suggestions from the local Destination table. An empty first entry
     * is always present, so the list is never empty even when the table is.
     */
    private void loadDest() {
        dList.clear();
        dList.add("");
        DestDao destDao = new DestDao(this);
        String querySQL = "select * from Destination;";
        List<Destination> tempList = destDao.rawQuery(querySQL, null);

        if (tempList != null && tempList.size() > 0) {
            for (Destination d : tempList) {
                dList.add(d.getDestinationName());
            }

        } else {
            Toast.makeText(this, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
        }
        dAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up dest in the local Destination table and copies the first match into destInfos. It
     * returns false, with a toast, when no row matches, which stops checkInput. When lookups fail,
     * destInfos keeps the values of the last successful one.
     */
    protected boolean loadDestInfo() {
        DestDao destDao = new DestDao(this);
        String querySQL = "select * from Destination where destinationName = ?;";
        Log.e("ZS", "查询SQL:" + querySQL);
        List<Destination> tempList = destDao.rawQuery(querySQL, new String[]{dest});
        boolean found;

        if (tempList != null && tempList.size() > 0) {
            destInfos[0] = tempList.get(0).getDestinationName();
            destInfos[1] = tempList.get(0).getSiteName();
            destInfos[2] = tempList.get(0).getSuperiorFinanceCenter();
            Log.e("ZS", "目的地的信息：" + destInfos[0] + destInfos[1] + destInfos[2]);
            found = true;
        } else {
            Toast.makeText(this, "未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。", Toast.LENGTH_SHORT)
                    .show();
            found = false;
        }
        return found;
    }

    /**
     * Replaces cList with the child rows of the named province, in id order, and preselects the
     * first child as cityStr. An unknown province leaves cList empty and shows a toast.
     */
    protected void loadCity(String proStr) {
        cList.clear();
        CityDao cityDao = new CityDao(this);
        String querySQL = "select * from CITY where fid = (select id from CITY where name = ? ) order by id asc";
        List<CityEntity> tempList = cityDao.rawQuery(querySQL, new String[]{proStr});
        if (tempList != null && tempList.size() > 0) {
            for (CityEntity c : tempList) {
                cList.add(c.getName());
            }
            cityStr = cList.get(0);

        } else {
            Toast.makeText(this, "未查询到相关城市信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
        cAdapter.notifyDataSetChanged();
    }

    /**
     * Scanned text replaces the bill code field.
     */
    @Override
    protected void scanComplete(String strCode) {
        etBillCode.setText(strCode);
    }

    /**
     * Handles the results of the print, unload-count and save tasks by status. A successful
     * submission with every entity flagged true clears the form and opens the print screen for the
     * bill code. Count statuses update the pending badge. Most other statuses store the waybill
     * locally through saveUnLoad. A null message only shows a failure toast.
     */
    @Override
    public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {
        if (message == null) {
            ToastUtils.show(this, "操作失败");
        } else {
            Log.e("ZS", TAG + "状态码：" + message.getStauts());
            if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                List<PrintEntity> entities = (List<PrintEntity>) message.getData();
                for (PrintEntity p : entities) {
                    // One failed entity stops here, so the form keeps its data and the print
                    // screen does not open.
                    if (!p.getFlag()) {
                        ToastUtils.show(this, "插入失败：" + p.getMsg());
                        return;
                    }
                }
                // Payment and sub-bill state are reset after clearEdit. billCode still holds the
                // value read by setValue, so the print screen gets it even though the field is now
                // empty.
                clearEdit();
                sp_pay_type.setSelection(1);
                hasApplied = false;
                btnApplySub.setEnabled(false);
                Intent intent = new Intent(this, PrintActivityNew.class);
                intent.putExtra("mainBillCode", billCode);
                startActivity(intent);

            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESS) {
                // The search task returns one array per pending waybill, and their count becomes
                // the badge text.
                ToastUtils.show(this, message.getMsg());
                List<String[]> list = (List<String[]>) message.getData();
                Log.e("ZS", "查找到数据：");
                if (list != null) {
                    tvUnload.setText("" + list.size());
                }
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.QRY_NONE) {
                List<String[]> list = (List<String[]>) message.getData();
                Log.e("ZS", "查找到数据：");
                if (list != null) {
                    tvUnload.setText("" + list.size());
                }
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.SAVE_ERR) {
                // A save error only shows its message; the form is not cleared.
                ToastUtils.show(this, message.getMsg());
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.QRY_NONE || message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_QRY_SUCCESS || message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_QRY_GETGOODS_SUCCESS) {
                //这些状态不做处理
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_SAVE_ERROR) {
                ToastUtils.show(this, message.getMsg());
            } else if (message.getStauts() == 1114) {
                etAddress.setText(etAddress_str);
                //变更至现金
                sp_pay_type.setSelection(1);
            } else if (message.getStauts() == 1006) {
                // Status 1006 is handled like the fallback branch: the waybill is stored locally
                // for a later upload.
                hasApplied = false;
                btnApplySub.setEnabled(false);
                saveUnLoad(message);

            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.BUSINESS_DESTINATION_ERROR) {
                toast(message.getMsg());

            } else {
                // Every status not matched above, including unknown ones, keeps the waybill by
                // storing it locally.
                hasApplied = false;
                btnApplySub.setEnabled(false);
                saveUnLoad(message);
            }
        }

    }


    /**
     * Stores the last built waybill in the local pending table so it can be uploaded later, then
     * refreshes the pending count. It relies on the fields set by setValue during the upload that
     * failed.
     */
    private void saveUnLoad(com.bralaren.suteng.entity.Message<?> message) {

        ToastUtils.show(this, message.getMsg());
        // The array layout must match upLoad's exactly, because the task reads the values by
        // position. The payment name is taken by indexing the three names with paymentType, which
        // gives the same result as upLoad's switch for 0 to 2.
        String[] params = {billCode, sendCompany, sendMan, sendPhone,
                proStr, cityStr, sendAddress, recCompany, recMan, recPhone,
                proRecStr, cityRecStr, recAddress, dest, pieceNum + "",
                weight + "", feeDaoFu + "", feeDaiFu + "", recBillCode,
                freight + "", subBillCode, billType, registerSite,
                dispatchSite, sendFinanceCenter, dispatchFinanceCenter,
                ValuationPrice, takePieceEmployee, new String[]{"到付", "现金", "月结"}[paymentType], realValue, customsMan, goodsName2, goodsType2, packType, goodsCount, classType, insureCurrency, insureRemark, geInsurance + "",
                hkFlag + "", goodsNames, barCode, customsPrice, customsValue, goodsNameNumber, blElectronic, blDzBillsub, sendSite, "1"};
        printParams = params;
        // saveToTempDb also calls clearEdit, so the form is emptied once the waybill is queued.
        saveToTempDb(params);
        getUnloadCount();//获取未上传单数


    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Handles the click listeners set in initView; the upload case only starts the flow, and the
     * confirmation dialog makes the actual upload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.iv_rp_scan:
                // The temp snapshot is deleted before scanning, so a scan starts without a
                // restorable draft.
                clearSp();
                startScan();
                break;

            case R.id.btn_rp_areaSearch:
                Intent intent = new Intent(RecPrintActivity.this, Area4Activity.class);
                intent.putExtra("site", autoDest.getText().toString().trim());
                startActivity(intent);
                break;

            // Opens the manual sub-bill dialog even if a sub-bill number is already in the field.
            case R.id.btn_apply_sub:
                checkSubBill();
                break;
            case R.id.ll_unload:
                Intent unloadIntent = new Intent(this, UnloadActivity.class);
                startActivity(unloadIntent);
                break;
            // setAutoBillValue may start code requests and set the loading flags. If it does,
            // nothing more happens here, and the request's onNext continues the upload instead.
            case R.id.btn_rp_upload:
                //设置电子运单电子子单
                setAutoBillValue();

                // 电子单申请未完成时不上传
                if (!isBillCodeLoading && !isSubBillLoading) {
                    //判断输入符合条件
                    if (checkInput()) {
                        // Monthly settlement shows the dialog only after the server confirms the
                        // sender; the other payment types show it directly.
                        boolean isLegalYueJieCustomer = (paymentType == 2);
                        if (isLegalYueJieCustomer) {//月结则验证用户是否属于合法月结用户
                            Load_verificationYueJieCustomer();
                        } else {
                            initDialog();//弹窗
                            dialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //验证合法月结用户
    private void Load_verificationYueJieCustomer() {
        // Runs a blocking lookup of the sender name at the user's site on a new thread and reports
        // through handler. Code 0 means the response's stauts was 4, -1 any other status, 1 an
        // empty response and 2 a JSON parse error.
        Runnable r = new Runnable() {
            @Override
            public void run() {

                User userInfo = baseApp.getUser_2();

                Map<String, String> map = new HashMap<String, String>();
                map.put("siteName", userInfo.getSiteName());
                map.put("sendMan", etSendMan.getText().toString());
                // HttpClientUtil.GetJson_1 blocks until the server replies, which is why this runs
                // off the main thread.
                String result = HttpClientUtil.GetJson_1("/m8/qryCust.do", map);
                Log.i("ZS", "月结用户查询返回成功" + result);
                if (!StringUtils.isStrEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int stauts = obj.optInt("stauts");
                        String msg = obj.optString("msg", "");
                        if (stauts == 4) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        Thread thread = new Thread(r);
        thread.start();
    }

    /**
     * Moves the verification result back to the main thread: code 0 shows the confirmation dialog,
     * and the other codes show their error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initDialog();//弹窗
                    dialog.show();
                    break;
                case -1:
                    Toast.makeText(RecPrintActivity.this, "寄件人月结用户查询失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(RecPrintActivity.this, R.string.connection_timeOut, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(RecPrintActivity.this, R.string.json_error, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * Rebuilt by initDialog each time; the cancel and confirm handlers read this field when they
     * run.
     */
    private AlertDialog dialog;

    /**
     * Builds the confirmation dialog from the values checkInput has just written: bill code,
     * destination, piece count and weight. The address shown is the receiver region joined with
     * the receiver detail address. Confirm calls upLoad and then closes.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_print_info, null, false);
        TextView tvBillCode = (TextView) view.findViewById(R.id.tv_dialog_billcode);
        TextView tvDetailAddress = (TextView) view.findViewById(R.id.tv_dialog_detailaddress);
        TextView tvDest = (TextView) view.findViewById(R.id.tv_dialog_dest);
        TextView tvPiece = (TextView) view.findViewById(R.id.tv_dialog_pieceNum);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_dialog_weight);

        tvBillCode.setText(billCode);

        String temp = tv_province_getGoods.getText().toString().trim() + tv_city_getGoods.getText().toString().trim() +
                tv_country_getGoods.getText().toString().trim();
        String recAddressTemp =  temp + etRecAddres.getText().toString();
        tvDetailAddress.setText(recAddressTemp + "");

        tvDest.setText(dest);
        tvPiece.setText(pieceNum + "");
        tvWeight.setText(weight + "");

        Button cancelButton = (Button) view.findViewById(R.id.btn_window_address_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Button confirmButton = (Button) view.findViewById(R.id.btn_window_address_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upLoad runs checkInput again, so a field edited while the dialog was open is
                // checked once more.
                upLoad();
                dialog.cancel();
            }
        });

        dialog = new AlertDialog.Builder(this).
                setView(view).create();
    }

    private void saveToSendMessageDb(String[] strs) {
        opType = 1;
        SendMessageAsyncTask saveTask = new SendMessageAsyncTask(this, opType);
        saveTask.execute(strs);
    }

    private void getSendMessageFromDb(String[] strs) {
        opType = 4;
        SendMessageAsyncTask saveTask = new SendMessageAsyncTask(this, opType);
        saveTask.execute(strs);
    }

    /**
     * Starts the pending-table insert for the given array and then clears the form and the temp
     * snapshot without waiting for the insert to finish.
     */
    private void saveToTempDb(String[] strs) {
        opType = 1;
        PrintBillSubAsyncTask saveTask = new PrintBillSubAsyncTask(this, opType);
        saveTask.execute(strs);
        clearEdit();
    }

    /**
     * Handles the scan result and the two region-picker results; each region result fills either
     * the receiver or the sender text views, chosen by its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned code is written to the bill field directly and again through scanComplete,
        // which leaves the same text.
        if (requestCode == SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("Code");
                etBillCode.setText(code);
                scanComplete(code);
            }
        }
        // The picker result is read only when both the request code and the picker's own result
        // code match, so a cancelled picker leaves the views unchanged.
        if (requestCode == HttpClientUtil.RecPrintGetGoodsToGetProCityCountry && resultCode == HttpClientUtil.GetProCityCountryToRecPrintData) {
            tv_province_getGoods.setText(data.getStringExtra("province"));
            tv_city_getGoods.setText(data.getStringExtra("city"));
            tv_country_getGoods.setText(data.getStringExtra("country"));
        }
        if (requestCode == HttpClientUtil.RecPrintSetGoodsToGetProCityCountry && resultCode == HttpClientUtil.GetProCityCountryToRecPrintData) {
            tv_province_setGoods.setText(data.getStringExtra("province"));
            tv_city_setGoods.setText(data.getStringExtra("city"));
            tv_country_setGoods.setText(data.getStringExtra("country"));
        }
    }


    /**
     * 上传运单
     */
    private void upLoad() {
        // Validates the form again, copies every field into the shared waybill fields through
        // setValue, and builds the positional parameter array. With no network connection it
        // stores the array for later upload; otherwise it starts the submit task, whose result
        // arrives in onPostExecuteCallBack.
        String tempPaymentType = "";
        boolean flag = checkInput();
        if (flag) {
            // setValue needs destInfos and pieceNum as checkInput leaves them, so the validation
            // must run first.
            setValue();
            // 到付 现金 月结
            switch (paymentType) {
                // A paymentType outside 0 to 2 leaves the payment name empty.
                case 0:
                    tempPaymentType = "到付";
                    break;
                case 1:
                    tempPaymentType = "现金";
                    break;
                case 2:
                    tempPaymentType = "月结";
                    break;
                default:
                    break;
            }
            // The positions must match saveUnLoad's array and the order the task expects. The last
            // two values are sendSite and the constant "1".
            String[] params = {billCode, sendCompany, sendMan, sendPhone,
                    proStr, cityStr, sendAddress, recCompany, recMan, recPhone,
                    proRecStr, cityRecStr, recAddress, dest, pieceNum + "",
                    weight + "", feeDaoFu + "", feeDaiFu + "", recBillCode,
                    freight + "", subBillCode, billType, registerSite,
                    dispatchSite, sendFinanceCenter, dispatchFinanceCenter,
                    ValuationPrice, takePieceEmployee, tempPaymentType + "", realValue, customsMan, goodsName2, goodsType2, packType, goodsCount, classType, insureCurrency, insureRemark, geInsurance + "",
                    hkFlag + "", goodsNames, barCode, customsPrice, customsValue, goodsNameNumber, blElectronic, blDzBillsub, sendSite, "1"};
            printParams = params;
            // The offline path goes straight to local storage, and the count refresh then shows
            // the new pending item.
            if (!HttpUtils.checkNetConn(this)) {
                saveToTempDb(params);
                getUnloadCount();//获取未上传单数
            } else {
                // The shared opType field tells the task which operation to perform; the
                // local-save helpers set it as well.
                opType = 2;
                PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(this, opType);
                task.execute(params);
            }
        }
    }

    private String etAddress_str;

    /**
     * Validates the form in a fixed order and shows a toast for only the first problem. It returns
     * true only when every check passes. Along the way it writes billCode, the province and city
     * strings, dest, destInfos, pieceNum, weight, ValuationPrice and feeDaoFu, which upLoad,
     * initDialog and setValue read afterwards.
     */
    private boolean checkInput() {
        billCode = etBillCode.getText().toString().trim();
        Log.e("ZS", "当前选择：" + proStr + cityStr);
        sendAddress = etAddress.getText().toString().trim();

        // Both city strings are built as "city;county" from the picker text views; for example,
        // city 深圳市 with county 南山区 gives "深圳市;南山区".
        proStr = tv_province_setGoods.getText().toString().trim();
        cityStr = tv_city_setGoods.getText().toString().trim() +
                ";" + tv_country_setGoods.getText().toString().trim();

        proRecStr = tv_province_getGoods.getText().toString().trim();
        cityRecStr = tv_city_getGoods.getText().toString().trim() + ";" +
                tv_country_getGoods.getText().toString().trim();


        // The bill code is checked first, so a failed electronic code request stops here.
        if (TextUtils.isEmpty(billCode)) {
            ToastUtils.show(this, "请输入订单号");
        } else if (TextUtils.isEmpty(etSendMan.getText().toString())) {
            ToastUtils.show(this, "请输入寄件人");
        } else if (TextUtils.isEmpty(etSendPhone.getText().toString())) {
            ToastUtils.show(this, "请输入寄件电话");
        } else if (TextUtils.isEmpty(proStr)) {
            ToastUtils.show(this, "请选择寄件省份信息");
        } else if (TextUtils.isEmpty(cityStr)) {
            ToastUtils.show(this, "请选择寄件市区信息");
        } else if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.show(this, "请输入寄件详细地址");
        } else {
            recAddress = etAddress.getText().toString().trim();

            if (TextUtils.isEmpty(etRecMan.getText().toString())) {
                ToastUtils.show(this, "请输入收件人");
            } else if (TextUtils.isEmpty(etRecPhone.getText().toString())) {
                ToastUtils.show(this, "请输入收件电话");
            } else if (TextUtils.isEmpty(proRecStr)) {
                ToastUtils.show(this, "请选择收件省份信息");
            } else if (TextUtils.isEmpty(cityRecStr)) {
                ToastUtils.show(this, "请选择收件市区信息");
            } else if (TextUtils.isEmpty(etRecAddres.getText().toString())) {
                ToastUtils.show(this, "请输入收件详细地址");
            } else if (TextUtils.isEmpty(autoDest.getText().toString())) {
                ToastUtils.show(this, "请输入目的地");
            } else {
                // Only a destination found in the local Destination table passes; loadDestInfo
                // shows its own toast when it is missing.
                dest = autoDest.getText().toString().trim();
                if (loadDestInfo()) {
                    if (TextUtils.isEmpty(etPieceNum.getText().toString().trim())) {
                        ToastUtils.show(this, "请输入件数");
                    } else {
                        // Long.valueOf throws for non-numeric text, so the piece field is expected
                        // to hold digits.
                        pieceNum = Long.valueOf(etPieceNum.getText().toString()
                                .trim());
                        pieceNum = Long.valueOf(etPieceNum.getText().toString()
                                .trim());

                        // One piece needs no sub-bill. Two to 999 pieces need a sub-bill number,
                        // and an empty field opens the sub-bill dialog and fails. A count of 1000
                        // or more, 0, or a negative count is rejected. For example, 5 pieces with
                        // an empty sub-bill field opens the dialog and returns false.
                        if (pieceNum != 1) {
                            if (pieceNum >= 1000 || pieceNum <= 1) {
                                ToastUtils.show(this, "子单号过多");
                                return false;
                            } else if (TextUtils.isEmpty(etSubBill.getText()
                                    .toString())) {
                                ToastUtils.show(this, "请先申请子单号");
                                checkSubBill();
                                return false;
                            }
                        }

                        // Weight is required; when it is missing, the check falls through to the
                        // final false with only the weight toast.
                        if (!TextUtils.isEmpty(etWeight.getText().toString()
                                .trim())) {
                            weight = Double.valueOf(etWeight.getText().toString()
                                    .trim());

                            if (!TextUtils.isEmpty(etDeclareFee.getText()
                                    .toString().trim())) {
                                try {
                                    Double.parseDouble(etDeclareFee.getText()
                                            .toString().trim());
                                } catch (Exception e) {
                                    ToastUtils.show(this, "您输入的物品价值不合法!");
                                    return false;
                                }
                            }
                            // The declared value is known to be numeric at this point, so it is
                            // stored as typed, or as "0" when empty.
                            if (TextUtils.isEmpty(etDeclareFee.getText()
                                    .toString().trim())) {
                                ValuationPrice = "0";
                            } else {
                                ValuationPrice = etDeclareFee.getText().toString()
                                        .trim();
                            }

                            if (TextUtils.isEmpty(ettakePieceEmployee.getText()
                                    .toString().trim())) {
                                ToastUtils.show(this, "取件员不能为空!");
                            } else {
                                if (paymentType != DAOFU) { // clearing an empty field would flip the pay type to 现金 (etComePay watcher)
                                    int keepType = paymentType;
                                    if (etComePay.length() > 0) etComePay.setText("");
                                    sp_pay_type.setSelection(keepType);
                                } else {
                                    // Cash on delivery needs an amount that parses and is greater
                                    // than zero; for example, "0" and "-5" are both rejected.
                                    if (TextUtils.isEmpty(etComePay.getText()
                                            .toString().trim())) {
                                        ToastUtils.show(this,
                                                "选择到付款时，到付金额不能为空");
                                        return false;
                                    } else {
                                        try {
                                            feeDaoFu = Double.parseDouble(etComePay
                                                    .getText().toString());
                                        } catch (NumberFormatException e) {
                                            ToastUtils.show(this, "您输入的到付金额不合法!");
                                            return false;
                                        }
                                        if (feeDaoFu <= 0) {
                                            ToastUtils.show(this,
                                                    "选择到付款时，到付金额不能小于0");
                                            return false;
                                        }
                                    }
                                }

                                // A return bill that checkReturnBill refuses stops validation with
                                // a toast.
                                if (!checkReturnBill(etReturnBill.getText()
                                        .toString().trim())) {
                                    toast("回单号格式不对");
                                } else {

                                    // A Hong Kong destination also needs every goods field and
                                    // both company names; a missing company also turns that field
                                    // back on.
                                    if (hkFlag == 1) {
                                        if ("".equals(etGoodsName.getText()
                                                .toString().trim())) {
                                            toast("香港件商品名称不能为空");
                                            return false;
                                        } else if ("".equals(etGoodsCode.getText()
                                                .toString().trim())) {
                                            toast("香港件商品编码不能为空");
                                            return false;
                                        } else if ("".equals(etGoodsPrice.getText()
                                                .toString().trim())) {
                                            toast("香港件申报单价不能为空");
                                            return false;
                                        } else if ("".equals(etGoodsTotalPrice.getText()
                                                .toString().trim())) {
                                            toast("香港件申报总价不能为空");
                                            return false;
                                        } else if ("".equals(etGoodsNum.getText()
                                                .toString().trim())) {
                                            toast("香港件申报数量不能为空");
                                            return false;
                                        } else if ("".equals(etSendCompany.getText()
                                                .toString().trim())) {
                                            etSendCompany.setEnabled(true);
                                            toast("香港件寄件公司不能为空");
                                            return false;

                                        } else if ("".equals(etRecCompay.getText()
                                                .toString().trim())) {
                                            etRecCompay.setEnabled(true);
                                            toast("香港件收件公司不能为空");
                                            return false;
                                        }

                                    }
                                    // This is the only place that returns true, and it is reached
                                    // only after the return bill check.
                                    return true;

                                }

                            }

                        } else {
                            ToastUtils.show(this, "请输入重量");
                        }
                    }
                }
            }
        }
        // Every branch that shows a toast without returning ends here.
        return false;
    }

    /**
     * True while an electronic code request started by setAutoBillValue is pending. The upload
     * button waits while either is set, and unticking the matching checkbox clears it.
     */
    private boolean isSubBillLoading = false;
    private boolean isBillCodeLoading = false;


    /**
     * Starts the electronic code requests needed before upload. A sub-bill request asks for one
     * fewer code than pieces; for example, 3 pieces requests "2". A bill code request asks for
     * "1". Fields that already hold a value are not requested again.
     */
    private void setAutoBillValue() {
        if (cbISBirth.isChecked()) {
            if (pieceNum > 1) {
                if ("".equals(etSubBill.getText().toString().trim())) {
                    isSubBillLoading = true;
                    // The flag is set before the request starts, so the upload button returns
                    // early until onNext clears it.
                    loadQryProvideCodes("电子子单", pieceNum - 1 + "");
                } else {
                    toast("已有子单不再重新申请");
                }
            } else {
                cbISBirth.setChecked(false);
                toast("申请电子子单，输入的总件数必须大于1件");
            }
        } else {
            // With the electronic box unticked, manual sub-bill entry is turned on again.
            IsCanBirth = false;
            btnApplySub.setEnabled(true);
        }
        if (cbAutoGetBillCode.isChecked()) {
            if ("".equals(etBillCode.getText().toString().trim())) {
                isBillCodeLoading = true;
                loadQryProvideCodes("电子运单", "1");
            } else {
                toast("已有运单不再重新申请");
            }
        }
    }


    /**
     * Copies the validated form into the waybill fields that upLoad puts in its array. It uses
     * destInfos from checkInput for the dispatch site and finance center, and chooses billType
     * from both provinces. Call it only after checkInput returns true, since it parses fields that
     * checkInput has checked.
     */
    private void setValue() {
        billCode = etBillCode.getText().toString().trim();
        sendCompany = etSendCompany.getText().toString();
        sendMan = etSendMan.getText().toString().trim();
        sendPhone = etSendPhone.getText().toString().trim();
        String temp1 = etAddress.getText().toString();
        // The sender address is province, city and county joined with no separator and followed by
        // the detail text; for example, 广东省 + 深圳市 + 南山区 + "科技园" becomes "广东省深圳市南山区科技园".
        sendAddress = tv_province_setGoods.getText().toString().trim() + tv_city_setGoods.getText().toString().trim() + tv_country_setGoods.getText().toString().trim() + temp1;
        recCompany = etRecCompay.getText().toString();
        recMan = etRecMan.getText().toString().trim();
        recPhone = etRecPhone.getText().toString().trim();
        String temp = tv_province_getGoods.getText().toString().trim() + tv_city_getGoods.getText().toString().trim() + tv_country_getGoods.getText().toString().trim();
        recAddress = temp + etRecAddres.getText().toString();
        pieceNum = Long
                .parseLong(etPieceNum.getText().toString().trim());

        // Fees default to 0, so an empty field never carries over a value from the previous
        // waybill.
        feeDaoFu = feeDaiFu = freight = 0;
        if (!TextUtils.isEmpty(etComePay.getText().toString())) {
            feeDaoFu = Double.parseDouble(etComePay.getText().toString());
        }

        if (!TextUtils.isEmpty(etDaiShouPay.getText().toString())) {
            feeDaiFu = Double
                    .parseDouble(etDaiShouPay.getText().toString());
        }

        if (!TextUtils.isEmpty(etTransFee.getText().toString())) {
            freight = Double.parseDouble(etTransFee.getText().toString());
        }
        subBillCode = etSubBill.getText().toString();
        recBillCode = etReturnBill.getText().toString();
        // Both provinces must equal 广东省 for 标准快递; any other pair gives 标准快运.
        if ("广东省".equals(proStr) && "广东省".equals(proRecStr)) {
            billType = "标准快递";
        } else {
            billType = "标准快运";
        }
        registerSite = baseApp.getUser_2().getSiteName();//登录用户的站点
        // These two values come from the destination row that loadDestInfo found during
        // checkInput.
        dispatchSite = destInfos[1];
        sendFinanceCenter = baseApp.getUser_2().getSuperiorFinanceCenter();
        Log.i("sendFinanceCenter", sendFinanceCenter + "!");
        dispatchFinanceCenter = destInfos[2];

        takePieceEmployee = ettakePieceEmployee.getText().toString();
        // Only sets the flag to 1; the checkbox listener is what sets it back to 0.
        if (cb_insurance.isChecked())
            geInsurance = 1;
        setBillCodeFlag();
        if (hkFlag == 1) {
            goodsNames = etGoodsName.getText().toString().trim();
            barCode = etGoodsCode.getText().toString().trim();
            customsPrice = etGoodsPrice.getText().toString().trim();
            goodsNameNumber = etGoodsNum.getText().toString().trim();
            // Recomputed from the current price and quantity text, so an edit made after the last
            // refresh is still included.
            customsValue = "" + Double.parseDouble(customsPrice) * Integer.parseInt(goodsNameNumber);
        }

    }

    /**
     * 是否设置电子运单电子子单标识
     */
    private void setBillCodeFlag() {
        // Turns the two checkbox states into the "1"/"0" strings saved and uploaded with the
        // waybill.
        blElectronic = cbAutoGetBillCode.isChecked() ? "1" : "0";
        blDzBillsub = cbISBirth.isChecked() ? "1" : "0";
    }

    /**
     * Resets the form for the next waybill and deletes the temp snapshot. The detail address
     * fields and the region text views are not cleared.
     */
    private void clearEdit() {
        cb_insurance.setChecked(false);
        geInsurance = 0;
        etBillCode.setText("");
        etRecCompay.setText("");
        etRecMan.setText("");
        etRecPhone.setText("");
        etComePay.setText("");
        etDaiShouPay.setText("");
        etSubBill.setText("");
        etReturnBill.setText("");
        etTransFee.setText("");
        etPieceNum.setText("");
        pieceNum = 0;
        cbAutoGetBillCode.setChecked(false);
        cbISBirth.setChecked(false);
        // Unticking cbISBirth just above runs its listener, which turns the button back on, so it
        // is disabled again here.
        btnApplySub.setEnabled(false);
        etWeight.setText("");
        etSendCompany.setText("");
        etSendMan.setText("");
        etSendPhone.setText("");
        autoDest.setText("");
        etDeclareFee.setText("");
        cb_insurance.setChecked(false);
        // Emptying the amount field already moves the spinner to cash through its watcher; this
        // makes the choice explicit.
        sp_pay_type.setSelection(1);
        goodsNames = "";
        barCode = "";
        customsPrice = "";
        customsValue = "";
        goodsNameNumber = "";
        // Deleting the snapshot means a later getTemp will not restore the waybill just cleared.
        clearSp();
    }


    /**
     * The pending count is refreshed when returning from another screen, such as the unload list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getUnloadCount();
    }

    // 获取未上传单的个数
    private void getUnloadCount() {
        // Starts a search task whose list of pending waybills comes back through
        // onPostExecuteCallBack and sets the badge count.
        Log.e("ZS", "查询");
        PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(this, BaseAsyncTask.SEARCH_BILL);
        task.execute(new String[]{});
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refills the form from the last temp row. Empty saved values are skipped, so view defaults
     * stay. The payment type is set after the amount field, so the saved type wins over the amount
     * watcher's choice. Ticking the electronic boxes and the insurance box runs their listeners.
     */
    private void getTemp() {
        tempSaveDao dao = new tempSaveDao(this);

        // Only the last row is read; rows are removed only when clearSp deletes the table
        // contents.
        List<tempSave> temList = dao.find();
        if (temList != null && temList.size() > 0) {
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getBillCode()))
                etBillCode.setText(temList.get(temList.size() - 1).getBillCode());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getPiece()))
                etPieceNum.setText(temList.get(temList.size() - 1).getPiece());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getWeight()))
                etWeight.setText(temList.get(temList.size() - 1).getWeight());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCompany()))
                etSendCompany.setText(temList.get(temList.size() - 1).getSendCompany());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendMan()))
                etSendMan.setText(temList.get(temList.size() - 1).getSendMan());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendPhone()))
                etSendPhone.setText(temList.get(temList.size() - 1).getSendPhone());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getAddress()))
                etAddress.setText(temList.get(temList.size() - 1).getAddress());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecAddress()))
                etRecAddres.setText(temList.get(temList.size() - 1).getRecAddress());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCompany()))
                etRecCompay.setText(temList.get(temList.size() - 1).getRecCompany());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecMan()))
                etRecMan.setText(temList.get(temList.size() - 1).getRecMan());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecPhone()))
                etRecPhone.setText(temList.get(temList.size() - 1).getRecPhone());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getDest()))
                autoDest.setText(temList.get(temList.size() - 1).getDest());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getPiece()))
                etPieceNum.setText(temList.get(temList.size() - 1).getPiece());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getWeight()))
                etWeight.setText(temList.get(temList.size() - 1).getWeight());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSubBillCode()))
                etSubBill.setText(temList.get(temList.size() - 1).getSubBillCode());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFeeDaoFu()))
                etComePay.setText(temList.get(temList.size() - 1).getFeeDaoFu());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFeeDaiShou()))
                etDaiShouPay.setText(temList.get(temList.size() - 1).getFeeDaiShou());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecBillCode()))
                etReturnBill.setText(temList.get(temList.size() - 1).getRecBillCode());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getDeclareFee()))
                etDeclareFee.setText(temList.get(temList.size() - 1).getDeclareFee());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFreight()))
                etTransFee.setText(temList.get(temList.size() - 1).getFreight());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendProvince()))
                tv_province_setGoods.setText(temList.get(temList.size() - 1).getSendProvince());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCity()))
                tv_city_setGoods.setText(temList.get(temList.size() - 1).getSendCity());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCountry()))
                tv_country_setGoods.setText(temList.get(temList.size() - 1).getSendCountry());

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecProvince()))
                tv_province_getGoods.setText(temList.get(temList.size() - 1).getRecProvince());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCity()))
                tv_city_getGoods.setText(temList.get(temList.size() - 1).getRecCity());
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCountry()))
                tv_country_getGoods.setText(temList.get(temList.size() - 1).getRecCountry());

            // A saved index outside the spinner's range would not match an entry.
            int pay_type = temList.get(temList.size() - 1).getPaymentType();
            sp_pay_type.setSelection(pay_type);

            // The saved flags are compared as text, so only exactly "1" ticks a box.
            if (temList.get(temList.size() - 1).getBlElectronic() != null && temList.get(temList.size() - 1).getBlElectronic().equals("1")) {
                cbAutoGetBillCode.setChecked(true);
            }

            if (temList.get(temList.size() - 1).getBlDzBillsub() != null && temList.get(temList.size() - 1).getBlDzBillsub().equals("1")) {
                cbISBirth.setChecked(true);
            }

            // Insurance is restored with checkedFromTemp set, so the listener skips the dialog;
            // the flag is cleared right after the tick.
            if (temList.get(temList.size() - 1).getGeInsurance() == 1) {
                checkedFromTemp = true;
                cb_insurance.setChecked(true);
                checkedFromTemp = false;

                realValue = temList.get(temList.size() - 1).getRealValue();
                customsMan = temList.get(temList.size() - 1).getCustomsMan();
                goodsName2 = temList.get(temList.size() - 1).getGoodsName2();
                goodsType2 = temList.get(temList.size() - 1).getGoodsType2();
                goodsCount = temList.get(temList.size() - 1).getGoodsCount();
                classType = temList.get(temList.size() - 1).getClassType();
                insureCurrency = temList.get(temList.size() - 1).getInsureCurrency();
                insureRemark = temList.get(temList.size() - 1).getInsureRemark();
                packType = temList.get(temList.size() - 1).getPackType();

            }
        }

    }

    /**
     * Deletes the saved temp rows, so the next getTemp finds no snapshot.
     */
    private void clearSp() {
        tempSaveDao dao = new tempSaveDao(this);
        dao.delete();
    }


    /**
     * A temp row is written on destroy as well, so the draft survives even when no state was
     * saved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ZS", "onDestory");
        saveTemp();
    }


    /**
     *  申请子单
     */

    private void checkSubBill() {
        // Shows a dialog for entering a sub-bill number by hand and checks it together with the
        // piece count and the user's site. On success it closes the dialog and writes the returned
        // number into the form's sub-bill field. It then sets hasApplied, which stops the
        // focus-loss prompt from opening again.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View window = LayoutInflater.from(this).inflate(R.layout.dialog_subbill, null);
        builder.setView(window);
        final AlertDialog dialog = builder.create();
        // This local field is in the dialog and hides the activity field of the same name, so the
        // form field is reached through RecPrintActivity.this below.
        final EditText etSubBill = (EditText) window.findViewById(R.id.et_dig_sub);
        Button btnComfirm = (Button) window.findViewById(R.id.btn_dig_comfirm);
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etSubBill.getText().toString())) {
                    ToastUtils.show(RecPrintActivity.this, "子单号不能为空");
                } else {
                    subBillCode = etSubBill.getText().toString().trim();
                    User user = baseApp.getUser_2();
                    final CheckSubBillTask task = new CheckSubBillTask(RecPrintActivity.this, BaseAsyncTask.SEARCH_BILL, new CheckSubBillTask.onCheckCallBack() {
                        @Override
                        public void onPre() {

                        }

                        @Override
                        public void onPost(com.bralaren.suteng.entity.Message<?> message) {
                            if (message != null) {
                                if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // The server's returned value replaces the typed one, so the
                                    // form shows what the server accepted.
                                    subBillCode = (String) message.getData();
                                    RecPrintActivity.this.etSubBill.setText(subBillCode);
                                    hasApplied = true;
                                    ToastUtils.show(RecPrintActivity.this, "子单" + subBillCode + "申请成功");
                                } else {
                                    ToastUtils.show(RecPrintActivity.this, message.getMsg());
                                }
                            }
                        }
                    });
                    // The task receives the typed code, the piece count as text and the user's
                    // site name, in that order.
                    task.execute(new String[]{subBillCode, pieceNum + "", user.getSiteName()});
                }
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_dig_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the goods fields from a dialog pick; the total is not recomputed here, so it updates
     * when the quantity next changes.
     */
    @Override
    public void onHongKongGoodsClicked(HongKongEntry hongKongEntry) {
        etGoodsCode.setText(hongKongEntry.getGoodsCode());
        etGoodsPrice.setText(hongKongEntry.getMoney() + "");
        etGoodsName.setText(hongKongEntry.getGoodsName());
    }

    /**
     * Shows the count text the controller reports here in the sub-bill count label.
     */
    @Override
    public void onQryProvideCodesSumSuccess(String data) {
        tvELBillCodeSubNum.setText(data);
    }

    /**
     * A failed count or code query unticks the automatic bill code box, which turns manual entry
     * back on.
     */
    @Override
    public void onQryProvideCodesFailed(String msg) {
        cbAutoGetBillCode.setChecked(false);
    }

    /**
     * Shows the count text the controller reports here in the waybill count label.
     */
    @Override
    public void onQryProvideCodesSuccess(String data) {
        tvELBillCodeNum.setText(data);
    }

    /**
     * Both address-upload callbacks only show the controller's message.
     */
    @Override
    public void onUpLoadSendAddressSuccess(String msg) {
        toast(msg);
    }

    @Override
    public void onUpLoadSendAddressFaile(String msg) {
        toast(msg);
    }
}
