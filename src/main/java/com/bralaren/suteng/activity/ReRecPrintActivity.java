/*
 * Runs an Android form for entering a waybill and either uploads it or stores it on the device.
 * The form holds sender and receiver details, destination, piece count, weight, fees, payment
 * type, optional insurance and a Hong Kong goods block. onCreate wires the views, fetches
 * autocomplete data for phones, addresses and send sites, and restores the last draft row; drafts
 * are saved again in onSaveInstanceState and onDestroy, and clearData or a new scan deletes them.
 * Upload runs setAutoBillValue, which may first request electronic bill and sub-bill codes, then
 * checkInput, an optional monthly-customer check on a worker thread, a confirmation dialog, and
 * finally upLoad. upLoad packs a 49-entry string array for PrintBillSubAsyncTask. Results return
 * through onPostExecuteCallBack, which clears the form on success and sends other statuses to
 * local storage.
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
import android.view.MotionEvent;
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
import com.bralaren.suteng.asynctask.QrySiteToDestAsyncTask;
import com.bralaren.suteng.asynctask.SendMessageAsyncTask;
import com.bralaren.suteng.asynctask.TakePieceEmployeeAsyncTask;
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
import com.bralaren.suteng.dao.TempSaveDaoReRecPrint;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.dialog.ChoseAcceptManAddressDialog;
import com.bralaren.suteng.dialog.ChoseSendManAddressDialog;
import com.bralaren.suteng.dialog.HongKongGoodsDialog;
import com.bralaren.suteng.dialog.InsuranceReRecDiaglog;
import com.bralaren.suteng.dialog.SimpleDialog;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.entity.DBKeyOpValue;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.HongKongEntry;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.entity.ProvideCodesEntity;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.entity.Site;
import com.bralaren.suteng.entity.TempSaveReRecPrintEntity;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.entity.User;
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
 * 补录单 打印界面
 **/
public class ReRecPrintActivity<T> extends ScanBaseActivity implements
        View.OnClickListener, HongKongGoodsDialog.onHongKongGoodsClickedListener, RecPrintControler.OnRecPrintLinstener, SimpleDialog.OnSimpleDialogClickedListener {
    private static final String TAG = ReRecPrintActivity.class.getSimpleName();
    private ImageView iv_Scan;
    private ImageView titleBack;
    private TextView titleName;
    private Button btnUpload;
    private Button btnAreaSearch;
    //EditText的控件
    private EditText etBillCode;//运单号
    private AutoCompleteTextView autoDest;//目的地
    private EditText etPieceNum;//件数
    private EditText etWeight;//重量
    private EditText etComePay;//到付款
    private EditText etDaiShouPay;//代收款
    private AutoCompleteTextView etRecPhone;//收件人电话
    private AutoCompleteTextView etRecCompay;//收件人公司
    private EditText etRecMan;//收件人
    AutoCompleteTextView etSendPhone;//寄件人电话
    AutoCompleteTextView etSendCompany;//寄件人公司
    private EditText etSendMan;//寄件人
    AutoCompleteTextView etAddress;//寄件人详细地址
    private AutoCompleteTextView etRecAddres;//收件人详细地址
    private EditText etReturnBill;//返回单号
    private EditText etSubBill;//子单号
    private EditText etTransFee;//运费
    private EditText etDeclareFee;//保价

    //CheckBox 的控件
    private CheckBox cbISBirth;//判断是否申请子单
    private CheckBox cb_insurance;//是否需要购买保险
    private CheckBox cb_suggest_destination;//是否选中建议目的地

    //Spinner 的控件
    AutoCompleteTextView autoSendSite;//寄件网点
    private Spinner spProvince;//寄件人的srping
    private Spinner spCity;
    private Spinner spRecProvince;//收件人的srping
    private Spinner spRecCity;
    Spinner sp_destination;//建议目的地srping
    Spinner sp_rp_takePieceEmployee;//取件员工

    //按钮控件的全局下的
    private Button btnApplySub;//申请按钮

    //聚拢下的控件
    private RelativeLayout rl_unLoad;
    private TextView tvUnload;

    //城市的控件
    private LinearLayout getProCityCountry_getGoods;
    private LinearLayout getProCityCountry_setGoods;
    private TextView tv_province_getGoods;
    private TextView tv_city_getGoods;
    private TextView tv_country_getGoods;
    private TextView tv_province_setGoods;
    private TextView tv_city_setGoods;
    private TextView tv_country_setGoods;
    private Button save_sendGoods;
    private Button save_getGoods;
    private TextView tv_suggest_destination;

    //适配器
    ArrayAdapter<String> acceptManMessageAdapter;
    ArrayAdapter<String> sendManMessageAdapter;
    ArrayAdapter<String> sendManAddrAdapter;
    ArrayAdapter<String> acceptManAddrAdapter;
    ArrayAdapter<String> senSiteAdapter;
    ArrayAdapter<String> senSiteDestinationAdapter;
    /**
     * Created lazily in initTakePieceEmployee's onNext over take_piece_employee_list; it is null
     * until the first employee query finishes, and the send-site text watcher re-attaches whatever
     * it currently holds.
     */
    private ArrayAdapter takePieceEmployeeAdapter;

    private EditText ettakePieceEmployee;//取件员工

    @Bind(R.id.etGoodsNum)
    EditText etGoodsNum;
    @Bind(R.id.etGoodsCode)
    TextView etGoodsCode;

    /**
     * Spinner position of the "到付" entry in pay_type_list; checkInput compares paymentType against
     * it to decide whether an arrival-payment amount is required or must be cleared.
     */
    public static int DAOFU = 0;
    private ArrayAdapter<String> pAdapter;
    private ArrayAdapter<String> cAdapter;
    private ArrayAdapter<String> dAdapter;
    /**
     * pList and cList back adapters that both the sender and the receiver spinners share, so
     * reloading cities for one side replaces the list the other side shows as well.
     */
    private List<String> pList;
    private List<String> cList;
    private List<String> dList;
    @Bind(R.id.btQryGoods)
    Button btQryGoods;
    AutoCompleteTextView etGoodsName;
    @Bind(R.id.etGoodsPrice)
    TextView etGoodsPrice;//单价
    @Bind(R.id.etGoodsTotalPrice)
    TextView etGoodsTotalPrice;//总价
    @Bind(R.id.llHongKong)
    LinearLayout llHongKong;
    @Bind(R.id.tvELBillCodeNum)
    TextView tvELBillCodeNum;
    @Bind(R.id.tvELBillCodeSubNum)
    TextView tvELBillCodeSubNum;
    /**
     * Set by the sender province spinner and recomputed in setValue. It is "标准快递" only when both
     * ends are "广东省" and "标准快运" otherwise, and it goes out as entry 22 of the upload array.
     */
    private String billType;//快运类型
    private String registerSite;//登记网点
    private String dispatchSite;//派件网点  即目的地所属网点  扫描或查询后读取
    private String sendFinanceCenter;//寄件信息的报单中心
    private String dispatchFinanceCenter;//收件信息的报单中心 即接件人心
    private String takePieceEmployee;//取件员工
    private String billCode;//运单编号
    private String sendCompany;//寄件公司
    private String sendMan;//寄件人
    private String sendPhone;//寄件人联系电话
    private String proStr;//寄件人省份
    private String cityStr;//寄件人城市
    private String sendAddress;//寄件人地址
    private String recCompany;//收件公司
    private String recMan;//收件人
    private String recPhone;//收件人联系电话
    private String proRecStr;//收件人省份
    private String cityRecStr;//收件人城市
    private String recAddress;//收货人地址
    private String dest;//目的地
    /**
     * Updated by the piece-count watcher, checkInput and setValue; setAutoBillValue, the sub-bill
     * checkbox and checkSubBill read it, so it can differ from the field until one of the writers
     * runs.
     */
    private long pieceNum;//件数
    private double weight;//重量
    private double feeDaoFu;//到付款
    private double feeDaiFu;//代收款
    private String recBillCode;//返回运单号
    private double freight;//运费
    private String subBillCode;//子单号
    private AlertDialog dialog;
    String sendSite = ""; //寄件网点

    /**
     * Filled by loadDestInfo as destination name, site name and superior finance center of the
     * first matching row; setValue copies slots 1 and 2 into dispatchSite and
     * dispatchFinanceCenter, so a successful checkInput must come first.
     */
    private String[] destInfos = new String[3];//保存目的地信息
    private boolean hasApplied;

    /**
     * Set to 1 by the destination watcher when the text is exactly "香港" or "香港顺航", else 0; it
     * gates the Hong Kong checks in checkInput and the goods values copied in setValue, and goes
     * out as entry 40.
     */
    int hkFlag = 0;//是否是香港件的标志
    private String goodsNames = "";//商品名
    private String barCode = "";//商品编码
    private String customsPrice = "";//商品单价
    private String customsValue = "";//商品总价
    private String goodsNameNumber = "";//商品数量

    /**
     * Rebuilt together with spGoodsNameList in reFreshAutoCompleTextView, so index i here names
     * entry i there; the goods-name item click relies on that alignment to find code and price.
     */
    List<String> listGoodsName = new ArrayList<>();//提供给自动提示的商品数据
    private List<HongKongEntry> spGoodsNameList = new ArrayList<>();//零时存放获取的商品信息数据，从而获取对应的商品编码

    /**
     * The nine public insurance fields from here on are cleared by cleanInsurance, restored from
     * the draft row in getTemp and sent as entries 30 to 38 of the upload array.
     */
    public String realValue;

    public String customsMan;

    public String goodsName2;

    public String goodsType2;

    public String packType;

    public String goodsCount;

    public String classType;

    public String insureCurrency;

    public String insureRemark;

    /**
     * Declared value as text; checkInput sets it to the trimmed 保价 field, or "0" when that field
     * is empty, and it goes out as entry 27.
     */
    private String ValuationPrice = "0";
    private String blElectronic = "0";//计费是否使用电子单号 0-否 1-是
    private String blDzBillsub = "0";//是否申请了子单
    private Spinner sp_pay_type;//付款方式
    RecPrintControler recPrintControler;
    /**
     * Mirrors the sub-bill checkbox; while it is true the piece-count watcher keeps the apply
     * button disabled even for counts above 1.
     */
    private boolean IsCanBirth = false;
    private List<String> pay_type_list = new ArrayList<>();
    private ArrayAdapter<String> pay_type_adapter;
    /**
     * Position selected in sp_pay_type: 0 到付, 1 现金, 2 月结. It indexes the label array in
     * saveUnLoad, and 2 triggers the monthly-customer lookup before the confirmation dialog.
     */
    int paymentType = 0;//付款方式
    @Bind(R.id.cbAutoGetBillCode)
    CheckBox cbAutoGetBillCode;
    /**
     * 1 when insurance was chosen, else 0; saved with drafts and sent as entry 39.
     */
    public int geInsurance = 0;
    /**
     * Raised only while getTemp re-checks the insurance box, so the listener neither opens the
     * insurance dialog nor clears the insurance values being restored.
     */
    public boolean checkedFromTemp = false;
    List<String> send_phone_list = new ArrayList<>();
    List<String> send_addr_list = new ArrayList<>();
    List<String> accept_phone_list = new ArrayList<>();
    List<String> accept_addr_list = new ArrayList<>();
    List<String> send_site_list = new ArrayList<>();
    List<String> send_site_destination_list = new ArrayList<>();
    List<String> take_piece_employee_list = new ArrayList<>();
    ListDataSave lisSave;
    /**
     * Created on the first user check of the insurance box and kept afterwards so saveTemp can
     * pass it the draft row; stays null until then.
     */
    InsuranceReRecDiaglog insuranceDiaglog;
    /**
     * Guards sp_destination touches so only one destination query runs at a time; cleared in
     * initSendSiteDestination's onNext or in its early return for an already loaded site.
     */
    boolean isGettingDestination = false;
    /**
     * Site whose destinations are already loaded. It is set in onSucess even when the list comes
     * back empty, so that site is not queried again; a call that never reaches onSucess leaves it
     * unchanged.
     */
    String lastSendSiteDes = "";
    /**
     * Created while the activity is constructed, on the main thread, so
     * Load_verificationYueJieCustomer's worker thread posts here to touch views. 0 opens the
     * confirmation dialog, 1 reports an empty reply, 2 a JSON parse error and -1 any other status.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // initDialog has to run before show because it rebuilds the dialog field from
                    // the current billCode, dest, pieceNum and weight.
                    initDialog();
                    dialog.show();
                    break;
                case 1:
                    Toast.makeText(ReRecPrintActivity.this, R.string.connection_timeOut, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(ReRecPrintActivity.this, R.string.json_error, Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    Toast.makeText(ReRecPrintActivity.this, "寄件人月结用户查询失败", Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };
    /**
     * Each flag is true while its electronic bill-code or sub-bill-code request is in flight; the
     * upload checks run only once both are false.
     */
    private boolean isBillCodeLoading = false;
    private boolean isSubBillLoading = false;


    /**
     * Builds the views before initData and getTemp, because the async fetches and the draft
     * restore write into views and fire listeners that initView attaches. getTemp runs last so
     * restored values overwrite defaults such as the 现金 payment selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_recprint);
        ButterKnife.bind(this);//切记适用ButterKnife必须添加这一条代码
        // The controller reports through this activity's listener callbacks near the end of the
        // class, which write the remaining electronic code counts and the address upload results.
        recPrintControler = new RecPrintControler( this,this);
        initView();
        //加载电子运单总数
        recPrintControler.loadQryProvideCodesSum("电子运单");
        //加载电子子单
        recPrintControler.loadQryProvideCodesSum("电子子单");
        Log.i("sendFinanceCenter", baseApp.getUser_2().getSuperiorFinanceCenter() + "!");
        initData();
        getTemp();

    }

    /**
     * initData:初始化网络请求
     */
    private void initData() {
        // Starts three independent fetches with no order between them: saved sender phones and
        // addresses, saved receiver phones and addresses, and the send-site list. Each success
        // appends to its backing list and attaches a new adapter with threshold 1, so suggestions
        // appear after the first typed character. The DB task results are read under the keys
        // "listSendPhone", "listSendDetailAddr", "listAcceptPhone" and "listAcceptDetailAddr", and
        // the empty failed callbacks leave the fields without suggestions.
        AbsBaseDBAsyncTask<Map<String, List<String>>> taskSend = new SendManMessageAnsyTask(new AbsHttpResponDB<Map<String, List<String>>>(this) {
            @Override
            public void onSucess(HttpFilter<Map<String, List<String>>> httpFilter) {
                Map<String, List<String>> map = httpFilter.getData();
                send_phone_list.addAll(map.get("listSendPhone"));
                sendManMessageAdapter = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, send_phone_list);
                etSendPhone.setAdapter(sendManMessageAdapter);
                etSendPhone.setThreshold(1);
                send_addr_list.addAll(map.get("listSendDetailAddr"));
                sendManAddrAdapter = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, send_addr_list);
                etAddress.setAdapter(sendManAddrAdapter);
                etAddress.setThreshold(1);
            }

            @Override
            public void failed(String msg) {

            }
        }, 4, this);
        HttpFilter<Map<String, List<String>>> httpFilterTemp = new HttpFilter();
        taskSend.execute(httpFilterTemp);
        AbsBaseDBAsyncTask<Map<String, List<String>>> taskAccept = new AcceptManMessageAnsyTask(new AbsHttpResponDB<Map<String, List<String>>>(this) {
            @Override
            public void onSucess(HttpFilter<Map<String, List<String>>> httpFilter) {
                Map<String, List<String>> map = httpFilter.getData();
                accept_phone_list.addAll(map.get("listAcceptPhone"));
                acceptManMessageAdapter = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, accept_phone_list);
                etRecPhone.setAdapter(acceptManMessageAdapter);
                etRecPhone.setThreshold(1);
                accept_addr_list.addAll(map.get("listAcceptDetailAddr"));
                acceptManAddrAdapter = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, accept_addr_list);
                etRecAddres.setAdapter(acceptManAddrAdapter);
                etRecAddres.setThreshold(1);
            }

            @Override
            public void failed(String msg) {

            }
        }, 4, this);
        HttpFilter httpFilter = new HttpFilter();
        taskAccept.execute(httpFilter);
        // 寄件网点下载
        AbsBaseAsyncTask<List<Site>> task3 = new QrySiteToDestAsyncTask(new AbsHttpCallBack(this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                if (httpFilter.getData() != null) {
                    List<Site> list = (List<Site>) httpFilter.getData();
                    if (list != null && list.size() > 0) {
                        for (Site site : list) {
                            send_site_list.add(site.getSiteName());
                        }
                        senSiteAdapter = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, send_site_list);
                        autoSendSite.setAdapter(senSiteAdapter);
                        autoSendSite.setThreshold(1);
                    }

                }
            }

        });
        task3.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryYiJiSite.do"));
        // The site query takes no parameters, so an empty map is passed.
        task3.execute(new HashMap<String, String>());

    }


    /**
     * Binds every view, fills the payment spinner and registers click handlers, then hands over to
     * initEvent for the remaining listeners and to getUnloadCount for the count of bills held on
     * the device.
     */
    private void initView() {
        lisSave = new ListDataSave(this, "loginInfo");
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("派件网点补录单");
        tvUnload = (TextView) findViewById(R.id.tvUnload);//获取聚拢的总数
        btnUpload = (Button) findViewById(R.id.btn_rp_upload);//上传按钮
        btnUpload.setOnClickListener(this);
        btnAreaSearch = (Button) findViewById(R.id.btn_rp_areaSearch);//地区查询按钮
        btnAreaSearch.setOnClickListener(this);
        iv_Scan = (ImageView) findViewById(R.id.iv_rp_scan);
        iv_Scan.setOnClickListener(this);
        etBillCode = (EditText) findViewById(R.id.et_rp_billcode);//运单号
        autoDest = (AutoCompleteTextView) findViewById(R.id.auto_rp_dest);
        etPieceNum = (EditText) findViewById(R.id.et_rp_count);//件数
        etWeight = (EditText) findViewById(R.id.et_rp_weight);//重量
        etAddress = (AutoCompleteTextView) findViewById(R.id.et_address);
        autoSendSite = (AutoCompleteTextView) findViewById(R.id.autoSendSite);//寄件网点
        spProvince = (Spinner) findViewById(R.id.sp_province);//寄件人的省
        spCity = (Spinner) findViewById(R.id.sp_city);//寄件人的市
        spRecProvince = (Spinner) findViewById(R.id.sp_province_rec);//收件人的省
        spRecCity = (Spinner) findViewById(R.id.sp_city_rec);//收件人的市
        sp_destination = (Spinner) findViewById(R.id.sp_destination);//建议目的地的
        sp_pay_type = (Spinner) findViewById(R.id.sp_pay_type);//付款方式
        // The order of these three entries fixes what paymentType means: 0 到付, 1 现金, 2 月结; upLoad
        // and saveUnLoad map the positions back to the same labels.
        pay_type_list.add("到付");
        pay_type_list.add("现金");
        pay_type_list.add("月结");
        pay_type_adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, pay_type_list);
        sp_pay_type.setAdapter(pay_type_adapter);
        sp_pay_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The stored position is the only source of paymentType.
                paymentType = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // clearData returns to this same position, while the etComePay watcher and getTemp may
        // move it elsewhere.
        sp_pay_type.setSelection(1);//默认选择现金
        etGoodsName = (AutoCompleteTextView) findViewById(R.id.et_goods_name); //下载的商品名下拉框
        etGoodsName.setThreshold(1);//从输入第一个字母开始就下拉提示
        etSendCompany = (AutoCompleteTextView) findViewById(R.id.et_rp_regisCompany);
        etSendCompany.setThreshold(1);//从输入第一个字母开始就下拉提示
        etSendPhone = (AutoCompleteTextView) findViewById(R.id.et_rp_regisPhone);
        etSendPhone.setThreshold(1);//从输入第一个字母开始就下拉提示
        etRecCompay = (AutoCompleteTextView) findViewById(R.id.et_rp_RecCompany);
        etRecCompay.setThreshold(1);//从输入第一个字母开始就下拉提示
        etRecPhone = (AutoCompleteTextView) findViewById(R.id.et_rp_recPhone);
        etRecPhone.setThreshold(1);//从输入第一个字母开始就下拉提示

        etSendMan = (EditText) findViewById(R.id.et_rp_regisMan);//寄件人
        etRecAddres = (AutoCompleteTextView) findViewById(R.id.et_address_rec);//收件人详细地址
        etRecMan = (EditText) findViewById(R.id.et_rp_recMan);//收件人
        etComePay = (EditText) findViewById(R.id.et_rp_comePay);//到付款
        etDaiShouPay = (EditText) findViewById(R.id.et_rp_daiShouPay);//代收款
        etSubBill = (EditText) findViewById(R.id.et_rp_billSubcode);//子单号
        etReturnBill = (EditText) findViewById(R.id.et_rp_returnBill);//返回单号
        etTransFee = (EditText) findViewById(R.id.et_rp_transFee);//运费
        etDeclareFee = (EditText) findViewById(R.id.et_rp_realValue);//保价
        cbISBirth = (CheckBox) findViewById(R.id.cb_rp_birthBill);//子单
        cb_insurance = (CheckBox) findViewById(R.id.cb_insurance);//保险

        ettakePieceEmployee = (EditText) findViewById(R.id.et_rp_takePieceEmployee);//取件员工
        getProCityCountry_getGoods = (LinearLayout) findViewById(R.id.getProCityCountry_getGoods);//收货人点击
        getProCityCountry_getGoods.setClickable(true);
        tv_province_getGoods = (TextView) findViewById(R.id.tv_province_getGoods);
        tv_city_getGoods = (TextView) findViewById(R.id.tv_city_getGoods);
        tv_country_getGoods = (TextView) findViewById(R.id.tv_country_getGoods);

        getProCityCountry_setGoods = (LinearLayout) findViewById(R.id.getProCityCountry_setGoods);//寄件人点击提供省市区
        getProCityCountry_setGoods.setClickable(true);
        tv_province_setGoods = (TextView) findViewById(R.id.tv_province_setGoods);
        tv_city_setGoods = (TextView) findViewById(R.id.tv_city_setGoods);
        tv_country_setGoods = (TextView) findViewById(R.id.tv_country_setGoods);

        save_sendGoods = (Button) findViewById(R.id.save_sendGoods);
        save_getGoods = (Button) findViewById(R.id.save_getGoods);
        tv_suggest_destination = (TextView) findViewById(R.id.tv_suggest_destination);
        cb_suggest_destination = (CheckBox) findViewById(R.id.cb_suggest_destination);
        // Checking copies the trimmed suggestion into autoDest, which runs the destination watcher
        // and may reveal the Hong Kong block; unchecking does nothing.
        cb_suggest_destination.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (TextUtils.isEmpty(tv_suggest_destination.getText().toString().trim())) {
                        ToastUtils.show(ReRecPrintActivity.this, "建议目的地为空");
                    } else {
                        autoDest.setText(tv_suggest_destination.getText().toString().trim());
                    }
                }
            }
        });

        // Checks the sender fields in order and toasts only the first empty one. When all are
        // filled it saves the sender record with task operation 1, filling creator, site, salesman
        // and finance center from the logged-in user. On success it passes the returned entity to
        // the controller's UploadSendAddress.
        save_sendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etSendCompany.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件公司不能为空");
                else if (TextUtils.isEmpty(etSendMan.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件人不能为空");
                else if (TextUtils.isEmpty(etSendPhone.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件电话不能为空");
                else if (TextUtils.isEmpty(etAddress.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件详细地址不能为空");
                else if (TextUtils.isEmpty(tv_province_setGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件省不能为空");
                else if (TextUtils.isEmpty(tv_city_setGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件市不能为空");
                else if (TextUtils.isEmpty(tv_country_setGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "寄件区不能为空");
                else {
                    SendManMessageEntity sendManMessageEntity = new SendManMessageEntity();
                    sendManMessageEntity.setMalSendCompany(etSendCompany.getText().toString());
                    sendManMessageEntity.setMalSendMan(etSendMan.getText().toString());
                    sendManMessageEntity.setMalSendPhone(etSendPhone.getText().toString());
                    sendManMessageEntity.setMalSendAddress(etAddress.getText().toString());
                    sendManMessageEntity.setProvince(tv_province_setGoods.getText().toString().trim());
                    sendManMessageEntity.setCity(tv_city_setGoods.getText().toString().trim());
                    sendManMessageEntity.setBorough(tv_country_setGoods.getText().toString().trim());
                    sendManMessageEntity.setMalEstablishMan(baseApp.getUser_2().getEmpName());
                    sendManMessageEntity.setMalEstablishSite(baseApp.getUser_2().getSiteName());
                    sendManMessageEntity.setMalSendSalesman(baseApp.getUser_2().getEmpName());
                    sendManMessageEntity.setSuperiorCenter(baseApp.getUser_2().getSuperiorFinanceCenter());
                    AbsBaseDBAsyncTask<SendManMessageEntity> task = new SendManMessageAnsyTask(new AbsHttpResponDB<SendManMessageEntity>(ReRecPrintActivity.this) {
                        @Override
                        public void onSucess(HttpFilter<SendManMessageEntity> httpFilter) {
                            toast(httpFilter.getMsg());
                            List<SendManMessageEntity> listTemp = new ArrayList<>();
                            listTemp.add(httpFilter.getData());
                            recPrintControler.UploadSendAddress(listTemp);
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, 1, ReRecPrintActivity.this);
                    HttpFilter httpFilter = new HttpFilter();
                    httpFilter.setData(sendManMessageEntity);
                    task.execute(httpFilter);
                }
            }
        });
        // Same flow for the receiver as the sender save above, with the destination also required;
        // the record carries the destination text, the logged-in user as user and site, and the
        // user's finance center.
        save_getGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etRecCompay.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件公司不能为空");
                else if (TextUtils.isEmpty(etRecMan.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件人不能为空");
                else if (TextUtils.isEmpty(etRecPhone.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件电话不能为空");
                else if (TextUtils.isEmpty(etRecAddres.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件详细地址不能为空");
                else if (TextUtils.isEmpty(tv_province_getGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件省不能为空");
                else if (TextUtils.isEmpty(tv_city_getGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件市不能为空");
                else if (TextUtils.isEmpty(tv_country_getGoods.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "收件区不能为空");
                else if (TextUtils.isEmpty(autoDest.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "目的地不能为空");
                else {
                    AcceptManMessageEntity acceptManMessageEntity = new AcceptManMessageEntity();
                    acceptManMessageEntity.setAcceptManCompany(etRecCompay.getText().toString());
                    acceptManMessageEntity.setAcceptMan(etRecMan.getText().toString());
                    acceptManMessageEntity.setAcceptManPhone(etRecPhone.getText().toString());
                    acceptManMessageEntity.setAcceptManAddress(etRecAddres.getText().toString());
                    acceptManMessageEntity.setProvince(tv_province_getGoods.getText().toString().trim());
                    acceptManMessageEntity.setCity(tv_city_getGoods.getText().toString().trim());
                    acceptManMessageEntity.setBorough(tv_country_getGoods.getText().toString().trim());
                    acceptManMessageEntity.setDestination(autoDest.getText().toString());
                    acceptManMessageEntity.setUseMan(baseApp.getUser_2().getEmpName());
                    acceptManMessageEntity.setUseSite(baseApp.getUser_2().getSiteName());
                    acceptManMessageEntity.setSuperiorFinanceCenter(baseApp.getUser_2().getSuperiorFinanceCenter());

                    AbsBaseDBAsyncTask<AcceptManMessageEntity> task = new AcceptManMessageAnsyTask(new AbsHttpResponDB<AcceptManMessageEntity>(ReRecPrintActivity.this) {
                        @Override
                        public void onSucess(HttpFilter<AcceptManMessageEntity> httpFilter) {
                            toast(httpFilter.getMsg());
                            List<AcceptManMessageEntity> listTemp = new ArrayList<>();
                            listTemp.add(httpFilter.getData());
                            recPrintControler.UploadAcceptAddress(listTemp);
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, 1, ReRecPrintActivity.this);
                    HttpFilter httpFilter = new HttpFilter();
                    httpFilter.setData(acceptManMessageEntity);
                    task.execute(httpFilter);
                }
            }
        });

        // The request code tells onActivityResult which side's province, city and district labels
        // to fill with the picker's result.
        getProCityCountry_getGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("dev", "可以点击");
                startActivityForResult(new Intent(ReRecPrintActivity.this, GetProCityCountry.class), HttpClientUtil.RecPrintGetGoodsToGetProCityCountry);
            }
        });
        getProCityCountry_setGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("dev", "set能点!");
                startActivityForResult(new Intent(ReRecPrintActivity.this, GetProCityCountry.class), HttpClientUtil.RecPrintSetGoodsToGetProCityCountry);
            }
        });
        btnApplySub = (Button) findViewById(R.id.btn_apply_sub);
        btnApplySub.setOnClickListener(this);
        rl_unLoad = (RelativeLayout) findViewById(R.id.ll_unload);
        rl_unLoad.setOnClickListener(this);
        sp_rp_takePieceEmployee = (Spinner) findViewById(R.id.sp_rp_takePieceEmployee);
        // initEvent uses pList, cList and the spinners and fields looked up above, so it must run
        // after them.
        initEvent();
        getUnloadCount();
    }

    /**
     * 加载省市到下拉框的显示
     */
    private void initEvent() {
        // Creates the list-backed adapters, loads provinces synchronously and seeds the city list
        // with a prompt until a province is chosen. Both province spinners use pAdapter, and both
        // city spinners use cAdapter over the one cList.
        pList = new ArrayList<String>();
        cList = new ArrayList<String>();
        dList = new ArrayList<String>();
        pAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, pList);
        cAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cList);
        dAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, dList);
        loadProvince();
        cList.add("请先选择省份");
        spProvince.setAdapter(pAdapter);// 加载适合器
        spCity.setAdapter(cAdapter);

        spRecProvince.setAdapter(pAdapter);// 收件人的省和市
        spRecCity.setAdapter(cAdapter);

        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // Example: with the user's site province "广东省", choosing "广东省" gives "标准快递" and
                // any other province gives "标准快运"; when the site province is different or null the
                // result is always "标准快运". setValue recomputes billType from the labels before
                // upload.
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
                // loadCity clears and refills the shared cList, so the sender and receiver city
                // spinners both show the new cities.
                loadCity(proStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                cList.clear();// 清除原来的数据
            }
        });
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // The chosen name lands in cityStr, but checkInput overwrites cityStr from the
                // city and district labels, so this value does not reach the upload.
                cityStr = cList.get(position);
                if ("区".equals(cityStr.charAt(cityStr.length() - 1))
                        || "县".equals(cityStr.charAt(cityStr.length() - 1))
                        || "族".equals(cityStr.charAt(cityStr.length() - 1))) {
                    cityStr = cityStr + "市";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With nothing selected the first city, if any, becomes the default.
                if (cList.size() > 0)
                    cityStr = cList.get(0);
            }
        });
        spRecProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // Receiver province only reloads cities; it does not touch billType.
                proRecStr = pList.get(position);
                loadCity(proRecStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                cList.clear();// 清除原来的数据
            }
        });
        spRecCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                cityRecStr = cList.get(position);
                if ("区".equals(cityRecStr.charAt(cityRecStr.length() - 1))
                        || "县".equals(cityRecStr.charAt(cityRecStr.length() - 1))
                        || "族".equals(cityRecStr.charAt(cityRecStr.length() - 1))) {
                    cityRecStr = cityRecStr + "市";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                if (cList.size() > 0)
                    cityRecStr = cList.get(0);
            }
        });
        // Tracks the piece count while typing. Above 1 it stores the count and enables the
        // apply-sub-bill button unless electronic sub-bills are checked. At 1 or below it unchecks
        // sub-bills and disables the button, storing the count only when it is exactly 1, so "0"
        // leaves pieceNum unchanged; an empty field also disables the button.
        etPieceNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (Double.parseDouble(s.toString()) > 1) {
                        pieceNum = Long.parseLong(etPieceNum.getText().toString().trim());
                        if (IsCanBirth)
                            btnApplySub.setEnabled(false);
                        else
                            btnApplySub.setEnabled(true);
                    } else {
                        if (Double.parseDouble(s.toString()) == 1) {
                            pieceNum = Long.parseLong(etPieceNum.getText().toString()
                                    .trim());
                        }
                        cbISBirth.setChecked(false);
                        btnApplySub.setEnabled(false);
                    }
                } else
                    btnApplySub.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checking hands sub-bills to the electronic request made at upload, so manual application
        // is disabled. With pieceNum at 1 or less the box unchecks itself; that nested call
        // re-enters this listener and takes the else branch, which re-enables the button and
        // clears isSubBillLoading as any uncheck does.
        cbISBirth
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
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
                            isSubBillLoading = false;
                        }
                    }
                });//申请子单
        // Three cases. A user check sets geInsurance to 1 and opens a non-cancelable insurance
        // dialog whose cancel unchecks the box. A check from getTemp with checkedFromTemp raised
        // matches neither branch, so restored values survive. Any uncheck resets geInsurance and
        // clears the insurance fields.
        cb_insurance
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (cb_insurance.isChecked() && !checkedFromTemp) {
                            geInsurance = 1;
                            insuranceDiaglog = new InsuranceReRecDiaglog(ReRecPrintActivity.this,
                                    new InsuranceReRecDiaglog.OnInsuranceDiaglogLinstener() {

                                        @Override
                                        public void cancel() {
                                            cb_insurance.setChecked(false);
                                            geInsurance = 0;
                                        }
                                    });
                            insuranceDiaglog.setCancelable(false);
                            insuranceDiaglog.show();
                        } else if (!cb_insurance.isChecked() || !checkedFromTemp) {
                            geInsurance = 0;
                            cleanInsurance();
                        }

                    }
                });//是否购买保险的绑定事件

        // Needs a non-blank goods name; isFastClick(500) filters rapid repeat clicks so
        // overlapping replies do not keep rebuilding the suggestion adapter.
        btQryGoods.setOnClickListener(new View.OnClickListener() {//查询香港件商品信息
            @Override
            public void onClick(View v) {
                if (!"".equals(etGoodsName.getText().toString().trim())) {
                    //防止点击过快重复刷新AutoCompleteTextView的数据
                    if (!CommonUtils.isFastClick(500)) {
                        getHongKongGoodsName();
                    }
                } else {
                    toast("商品名称不能为空");
                }
            }
        });

        autoDest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole text, so only an exact "香港" or "香港顺航" shows the goods block;
                // a longer text that merely starts with "香港" hides it and resets hkFlag.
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

        etGoodsNum.addTextChangedListener(new TextWatcher() {//香港件数量的变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the declared total whenever the goods quantity changes.
                refreshHongKongUI(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etGoodsName.addTextChangedListener(new TextWatcher() {//根据输入的商品名查询商品信息
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the goods name starts a new query, including the setText made by
                // the suggestion click and by onHongKongGoodsClicked; whichever reply arrives last
                // replaces the suggestion lists.
                getHongKongGoodsName();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etGoodsName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked suggestion back to its index in listGoodsName, because the
                // adapter position refers to the filtered suggestions rather than the full list.
                // The size and name checks reject a click after a newer reply replaced
                // spGoodsNameList with entries that no longer line up. A match fills code and unit
                // price, then recomputes the total.
                String name = etGoodsName.getAdapter().getItem(position).toString();
                position = listGoodsName.indexOf(name);
                if (position >= 0 && spGoodsNameList.size() == listGoodsName.size()) {
                    if (name.equals(spGoodsNameList.get(position).getGoodsName())) {
                        etGoodsCode.setText(spGoodsNameList.get(position).getGoodsCode());
                        etGoodsPrice.setText("" + spGoodsNameList.get(position).getMoney());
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

        cbAutoGetBillCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While checked the bill-code field is locked because setAutoBillValue fills it
                // from the electronic request. Unchecking unlocks it and clears isBillCodeLoading,
                // which is also how a failed request in loadQryProvideCodes releases the upload.
                if (cbAutoGetBillCode.isChecked()) {
                    etBillCode.setEnabled(false);
                } else {
                    etBillCode.setEnabled(true);
                    isBillCodeLoading = false;
                }
            }
        });

        etComePay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any text switches payment to 到付 and an empty field switches back to 现金. A
                // partial entry such as "." fails to parse and leaves feeDaoFu at its earlier
                // value; checkInput and setValue parse the field again before upload.
                if (!"".equals(s.toString())) {
                    sp_pay_type.setSelection(0);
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
        });//当到付款的金额非空时默认的是支付方式从付款换为到付
        etSendPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Looks up saved sender records whose malSendPhone equals the chosen suggestion
                // and copies the first returned row into the sender fields and region labels.
                String malSendPhone = arg0.getItemAtPosition(arg2).toString();
                AbsBaseDBAsyncTask<List<SendManMessageEntity>> taskSend = new SendManMessageRawQryAnsyTask(new AbsHttpResponDB<List<SendManMessageEntity>>(ReRecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<SendManMessageEntity>> httpFilter) {
                        List<SendManMessageEntity> list = httpFilter.getData();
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
                }, 4, ReRecPrintActivity.this);
                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("malSendPhone", "=", malSendPhone);
                list.add(dbKeyOpValue);
                httpFilter.setData(list);
                taskSend.execute(httpFilter);
            }
        });
        etRecPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Receiver counterpart of the phone lookup, matching acceptManPhone and filling
                // the receiver fields and labels from the first row.
                String acceptManPhone = arg0.getItemAtPosition(arg2).toString();
                AbsBaseDBAsyncTask<List<AcceptManMessageEntity>> taskSend = new AcceptManMessageRawQryAnsyTask(new AbsHttpResponDB<List<AcceptManMessageEntity>>(ReRecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<AcceptManMessageEntity>> httpFilter) {
                        List<AcceptManMessageEntity> list = httpFilter.getData();
                        etRecMan.setText(list.get(0).getAcceptMan());
                        etRecCompay.setText(list.get(0).getAcceptManCompany());
                        etRecAddres.setText(list.get(0).getAcceptManAddress());
                        tv_province_getGoods.setText(list.get(0).getProvince());
                        tv_city_getGoods.setText(list.get(0).getCity());
                        tv_country_getGoods.setText(list.get(0).getBorough());
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, ReRecPrintActivity.this);
                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("acceptManPhone", "=", acceptManPhone);
                list.add(dbKeyOpValue);
                httpFilter.setData(list);
                taskSend.execute(httpFilter);
            }
        });
        etAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {//寄件人的开始的信息，可能有多个匹配的地址
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When several saved sender records share the chosen address, a chooser dialog
                // lists them; otherwise row 0 is used. choseSendManAddress decides which fields
                // are copied.
                String malSendAddress = parent.getItemAtPosition(position).toString();
                AbsBaseDBAsyncTask<List<SendManMessageEntity>> taskSend = new SendManMessageRawQryAnsyTask(new AbsHttpResponDB<List<SendManMessageEntity>>(ReRecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<SendManMessageEntity>> httpFilter) {
                        final List<SendManMessageEntity> list = httpFilter.getData();
                        if (list.size() > 1) {
                            ChoseSendManAddressDialog choseSendManAddressDialog = new ChoseSendManAddressDialog(ReRecPrintActivity.this, list, new ChoseSendManAddressDialog.OnChoseListener() {
                                @Override
                                public void onClickItem(int index) {
                                    choseSendManAddress(index, list);
                                }
                            });
                            choseSendManAddressDialog.show();
                        } else {
                            choseSendManAddress(0, list);
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, ReRecPrintActivity.this);
                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("malSendAddress", "=", malSendAddress);
                list.add(dbKeyOpValue);
                httpFilter.setData(list);
                taskSend.execute(httpFilter);
            }
        });
        etRecAddres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Receiver counterpart of the address lookup; with one row choseAcceptManAddress
                // gets index 0, with more the chooser supplies the index.
                String acceptManAddress = parent.getItemAtPosition(position).toString();
                AbsBaseDBAsyncTask<List<AcceptManMessageEntity>> taskSend = new AcceptManMessageRawQryAnsyTask(new AbsHttpResponDB<List<AcceptManMessageEntity>>(ReRecPrintActivity.this) {
                    @Override
                    public void onSucess(HttpFilter<List<AcceptManMessageEntity>> httpFilter) {
                        final List<AcceptManMessageEntity> list = httpFilter.getData();
                        if (list.size() > 1) {
                            ChoseAcceptManAddressDialog choseAcceptManAddressDialog = new ChoseAcceptManAddressDialog(ReRecPrintActivity.this, list, new ChoseAcceptManAddressDialog.OnChoseListener() {
                                @Override
                                public void onClickItem(int index) {
                                    choseAcceptManAddress(index, list);
                                }
                            });
                            choseAcceptManAddressDialog.show();

                        } else {
                            choseAcceptManAddress(0, list);
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, 4, ReRecPrintActivity.this);
                HttpFilter httpFilter = new HttpFilter();
                List<DBKeyOpValue> list = new ArrayList<>();
                DBKeyOpValue dbKeyOpValue = new DBKeyOpValue("acceptManAddress", "=", acceptManAddress);
                list.add(dbKeyOpValue);
                httpFilter.setData(list);
                taskSend.execute(httpFilter);
            }
        });

        autoSendSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a site resets the pick-up employee and loads that site's employees; the
                // employee list has to be empty first because initTakePieceEmployee appends to it.
                ettakePieceEmployee.setText("");
                take_piece_employee_list.clear();
                initTakePieceEmployee(autoSendSite.getText().toString());
            }
        });

        autoSendSite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the site invalidates the employee choice: the field and list are
                // cleared and the current adapter is re-attached so the spinner shows the empty
                // list.
                ettakePieceEmployee.setText("");
                take_piece_employee_list.clear();
                sp_rp_takePieceEmployee.setAdapter(takePieceEmployeeAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sp_destination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggested destination writes it into autoDest, which runs the
                // destination watcher.
                autoDest.setText(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_destination.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch starts a destination query for the logged-in user's own site, not the
                // text in autoSendSite, and isGettingDestination blocks further queries until it
                // is cleared. Returning false lets the spinner still open.
                if (!isGettingDestination) {
                    isGettingDestination = true;
                    initSendSiteDestination(baseApp.getUser_2().getSiteName());
                }

                return false;
            }
        });

        sp_rp_takePieceEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen employee name into the editable field, which checkInput
                // requires to be non-empty.
                ettakePieceEmployee.setText(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * 初始化取件员工的网络请求
     */
    private void initTakePieceEmployee(String sendSite) {
        // Appends the "employeeName" value of each returned map to take_piece_employee_list, which
        // the callers clear first. A single result is written straight into the editable field.
        // onNext attaches the adapter on first use and afterwards only notifies it, so the spinner
        // tracks the shared list.
        AbsBaseAsyncTask<List<Map<String, String>>> task = new TakePieceEmployeeAsyncTask(new AbsHttpCallBack(this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                if (httpFilter.getData() != null) {
                    List<Map<String, String>> list = (List<Map<String, String>>) httpFilter.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String empoyeeName = list.get(i).get("employeeName");
                            take_piece_employee_list.add(empoyeeName);
                        }
                        if (take_piece_employee_list.size() == 1) {
                            ettakePieceEmployee.setText(take_piece_employee_list.get(0));
                        }
                    } else {
                        sp_rp_takePieceEmployee.setAdapter(null);
                        toast("没有对应的员工");
                    }
                } else {
                    sp_rp_takePieceEmployee.setAdapter(null);
                    toast("未查询到员工");
                }
            }

            @Override
            public void onNext() {
                super.onNext();
                if (takePieceEmployeeAdapter == null) {
                    takePieceEmployeeAdapter = new ArrayAdapter(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, take_piece_employee_list);
                    sp_rp_takePieceEmployee.setAdapter(takePieceEmployeeAdapter);

                } else {
                    takePieceEmployeeAdapter.notifyDataSetChanged();
                }
            }
        });
        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qrySiteToEmp.do"));
        Map<String, String> params = new HashMap<>();
        // The site is sent under the key "siteName".
        params.put("siteName", sendSite);
        task.execute(params);
    }

    /**
     * 添加选择的寄件网点的数据
     */
    private void initSendSiteDestination(final String sendSite) {
        // Skips the query and just releases the guard when the site matches lastSendSiteDes.
        // Otherwise it empties the destination list and shows the empty list at once, before the
        // reply arrives.
        if (!lastSendSiteDes.equals(sendSite)) {
            send_site_destination_list.clear();
            if (senSiteDestinationAdapter != null) {
                senSiteDestinationAdapter.notifyDataSetChanged();
            } else {
                senSiteDestinationAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, send_site_destination_list);
                sp_destination.setAdapter(senSiteDestinationAdapter);
            }
            AbsBaseAsyncTask<List<Site>> task = new QrySiteToDestAsyncTask(new AbsHttpCallBack(this) {
                @Override
                public void onSucess(HttpFilter httpFilter) {
                    if (httpFilter.getData() != null) {
                        List<Site> list = (List<Site>) httpFilter.getData();
                        if (list != null && list.size() > 0) {
                            for (Site site : list) {
                                // Only destination names are kept; the spinner's listener copies
                                // the chosen one into autoDest.
                                send_site_destination_list.add(site.getDestinationName());
                            }
                        } else {
                            sp_destination.setAdapter(null);
                            toast("没有对应的目的地");
                        }
                    } else {
                        sp_destination.setAdapter(null);
                        toast("未查询到目的地");
                    }
                    lastSendSiteDes = sendSite;
                }

                @Override
                public void onNext() {
                    super.onNext();
                    isGettingDestination = false;
                    if (senSiteDestinationAdapter == null) {
                        senSiteDestinationAdapter = new ArrayAdapter(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, send_site_destination_list);
                        sp_destination.setAdapter(senSiteDestinationAdapter);
                    } else {
                        senSiteDestinationAdapter.notifyDataSetChanged();
                    }
                }
            });
            task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qrySiteToDest.do"));
            Map<String, String> params = new HashMap<>();
            params.put("siteName", sendSite);
            task.execute(params);
        } else {
            isGettingDestination = false;
        }

    }

    public void loadQryProvideCodes(final String goodName, String picNum) {
        // Requests codes from the electronic pool: goodName chooses bill codes or sub-bill codes
        // and picNum how many. Success writes the returned code string into the matching field and
        // refreshes the remaining count. onNext clears the matching loading flag and, once neither
        // request is pending, resumes the upload path of the upload button: checkInput, then the
        // monthly-customer check for 月结 or the confirmation dialog.
        AbsBaseAsyncTask<T> task = new QryProvideCodesAsyncTask(new AbsHttpCallBack<List<ProvideCodesEntity>>(this, "正在取数据..") {
            @Override
            public void onSucess(HttpFilter<List<ProvideCodesEntity>> httpFilter) {
                if ("电子运单".equals(goodName)) {
                    String billCodes = httpFilter.getData().get(0).getBillCodes();
                    httpFilter.getData().get(0).getCountCodes();
                    etBillCode.setText(billCodes);
                    //刷新电子运单总数
                    recPrintControler.loadQryProvideCodesSum("电子运单");
                } else if ("电子子单".equals(goodName)) {
                    String billCodes = httpFilter.getData().get(0).getBillCodes();
                    httpFilter.getData().get(0).getCountCodes();
                    etSubBill.setText(billCodes);
                    //刷新电子子单总数
                    recPrintControler.loadQryProvideCodesSum("电子子单");


                }
            }

            @Override
            public void otherError(String msg) {
                // On failure the matching checkbox is unchecked, and that checkbox's listener
                // re-enables manual entry and clears the loading flag too.
                super.otherError(msg);
                if ("电子运单".equals(goodName)) {
                    cbAutoGetBillCode.setChecked(false);
                } else if ("电子子单".equals(goodName)) {
                    cbISBirth.setChecked(false);
                }
            }

            @Override
            public void onNext() {
                super.onNext();
                if ("电子运单".equals(goodName)) {
                    isBillCodeLoading = false;
                } else if ("电子子单".equals(goodName)) {
                    isSubBillLoading = false;
                }
                // When both requests were started, the first to finish finds the other flag still
                // set and only toasts; the second one carries the upload on.
                if (!isSubBillLoading && !isBillCodeLoading) {//判断是否申请电子运单和子单都执行完毕
                    if (checkInput()) {
                        boolean isLegalYueJieCustomer = paymentType == 2;

                        if (isLegalYueJieCustomer)
                            Load_verificationYueJieCustomer();
                        else {
                            initDialog();
                            dialog.show();
                        }

                    }
                } else
                    toast("申请电子运单或者子单未完成,稍等...");
            }
        });
        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryProvideCodes.do"));
        Map<String, String> params = new HashMap<>();
        params.put("goodName", goodName);
        params.put("empCode", baseApp.getUser_2().getEmpCode());
        params.put("picNum", picNum);
        params.put("ownerSite", baseApp.getUser_2().getSiteName());
        Map<String, String> upLoadParams = new HashMap<>();
        // The four parameters, including the user's employee code and site, are serialized with
        // Gson into one JSON string sent under "rec".
        upLoadParams.put("rec", GsonTools.getGson().toJson(params));
        task.execute(upLoadParams);

    }

    /**
     * 清空香港件里商品详情
     */
    private void clearHongkongUI() {
        // Resets the derived goods fields and their cached values but keeps the goods name and
        // quantity inputs, so a new query can start from the same name.
        etGoodsPrice.setText("");
        etGoodsTotalPrice.setText("");
        etGoodsCode.setText("");

        customsPrice = "";
        customsValue = "";
        barCode = "";
    }

    /**
     * 计算香港件的总价
     */
    private void refreshHongKongUI(CharSequence s) {
        // The argument is only tested for emptiness; price and quantity are read from the fields.
        // Example: price "12.5" and quantity "4" give customsValue "50.0". A quantity that is not
        // an integer or exceeds int range lands in the catch, which empties customsValue and the
        // total field.
        customsPrice = etGoodsPrice.getText().toString().trim();//商品单价
        goodsNameNumber = etGoodsNum.getText().toString().trim();//商品数量
        if ("".equals(s.toString()) || "".equals(customsPrice) || "".equals(goodsNameNumber)) {
            toast("必要的计算参数不能空");
            etGoodsTotalPrice.setText("");
        } else {
            try {
                customsValue = "" + (Double.parseDouble(customsPrice)) * (Integer.parseInt(goodsNameNumber));//商品总价
            } catch (NumberFormatException e) {
                toast("数值太大！请重填");
                customsValue = "";
            }
            etGoodsTotalPrice.setText(customsValue);
        }
    }

    /**
     * 从后台查询得到香港件商品的名称
     */
    private void getHongKongGoodsName() {

        // Sends the trimmed goods name as "goodNames". A successful business status replaces
        // spGoodsNameList and rebuilds the suggestions; any other status, or otherError, clears
        // code, price and total.
        AbsBaseAsyncTask<List<HongKongEntry>> task = new GetHongKongGoodsAsyncTask(new AbsHttpCallBack<List<HongKongEntry>>(this) {
            @Override
            public void onSucess(HttpFilter<List<HongKongEntry>> httpFilter) {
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
        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryGoodsCodes.do"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodNames", etGoodsName.getText().toString().trim());
        task.execute(params);
    }

    /**
     * 并对 AutoCompleteTextView中的数据进行刷新
     */
    private void reFreshAutoCompleTextView() {
        // Rebuilds listGoodsName in the same order as spGoodsNameList and attaches a new adapter,
        // keeping the item-click index lookup aligned with both lists.
        listGoodsName.clear();
        for (HongKongEntry hongKongEntry : spGoodsNameList) {
            listGoodsName.add(hongKongEntry.getGoodsName());
        }
        arrayAdapterGoodsName = new ArrayAdapter<>(ReRecPrintActivity.this, android.R.layout.simple_list_item_1, listGoodsName);
        etGoodsName.setAdapter(arrayAdapterGoodsName);
        arrayAdapterGoodsName.notifyDataSetChanged();
    }

    ArrayAdapter<String> arrayAdapterGoodsName;

    /**
     * 清理保险下的数据
     */
    private void cleanInsurance() {
        // Resets all nine insurance values to empty text; runs on any uncheck of the insurance box
        // and from clearData.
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

    /**
     * Returns the province of the first stored user row, or null when there is none; the sender
     * province listener compares it with "广东省", so null falls into the "标准快运" case.
     */
    private String getSitePro() {
        TabUserDao dao = new TabUserDao(this);
        List<User> users = dao.find();
        if (users != null && users.size() > 0) {
            return users.get(0).getProvince();
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each call inserts a new draft row; getTemp reads only the last one, and clearSp deletes
        // them all.
        saveTemp();
        Log.e("ZS", "onSaveInstanceState");
    }

    /**
     * 保存临时数据
     */
    private void saveTemp() {
        // Snapshots the raw trimmed text of the form rather than the parsed fields, so a restore
        // shows exactly what was typed. setBillCodeFlag runs first so the two electronic flags
        // match the checkboxes. An existing insurance dialog is handed the same row before insert,
        // and a negative insert result is reported by toast.
        TempSaveReRecPrintEntity temp = new TempSaveReRecPrintEntity();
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
        setBillCodeFlag();
        temp.setBlElectronic(blElectronic);
        temp.setBlDzBillsub(blDzBillsub);
        if (insuranceDiaglog != null) {
            insuranceDiaglog.saveToTempDB(temp);
        }
        TempSaveDaoReRecPrint dao = new TempSaveDaoReRecPrint(this);
        if (dao.insert(temp) < 0) {
            toast("保存零时数据失败");
        }
    }

    /**
     * 输出三级地址数据
     */
    protected void loadThreeAddress() {
        // Only logs each province, city and county row, or toasts when the table is empty; nothing
        // is kept.
        ThreeAddressDao thDao = new ThreeAddressDao(this);
        String querySQL = "select * from ThreeAddress";
        List<ThreeAddress> tempList = thDao.rawQuery(querySQL, null);
        if (tempList != null && tempList.size() > 0) {
            for (ThreeAddress c : tempList) {
                Log.i("dev", "省:" + c.getProvince() + "市:" + c.getCityName() + "县:" + c.getCountyName());
            }
        } else {
            Toast.makeText(this, "未加载到相关省份信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 加载省的信息到省的下拉框
     */
    protected void loadProvince() {
        // Takes the CITY rows whose id lies between '1' and '39', in id order, as the province
        // list. An empty result leaves pList empty and shows a toast.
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
        pAdapter.notifyDataSetChanged();
    }

    /**
     * 获取本地的的目的地
     */
    private void loadDest() {
        // Rebuilds dList with a blank first entry followed by every Destination name.
        dList.clear();
        dList.add("");
        DestDao destDao = new DestDao(this);
        String querySQL = "select * from Destination;";
        List<Destination> tempList = destDao.rawQuery(querySQL, null);
        if (tempList != null && tempList.size() > 0) {
            for (Destination d : tempList)
                dList.add(d.getDestinationName());
        } else {
            Toast.makeText(this, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
        }
        dAdapter.notifyDataSetChanged();
    }

    /**
     * 把数据库中目的地信息读出
     */
    protected boolean loadDestInfo() {
        // Looks up the Destination row named by dest, which checkInput sets just before, and uses
        // only the first match. A missing row returns false with a toast, which fails checkInput,
        // so only destinations in the local table can be uploaded.
        DestDao destDao = new DestDao(this);
        String querySQL = "select * from Destination where destinationName = ?;";
        Log.e("ZS", "查询SQL:" + querySQL);
        List<Destination> tempList = destDao.rawQuery(querySQL, new String[]{String.valueOf(dest)});
        if (tempList != null && tempList.size() > 0) {
            destInfos[0] = tempList.get(0).getDestinationName();
            destInfos[1] = tempList.get(0).getSiteName();
            destInfos[2] = tempList.get(0).getSuperiorFinanceCenter();
            Log.e("ZS", "目的地的信息：" + destInfos[0] + destInfos[1] + destInfos[2]);
            return true;
        } else {
            Toast.makeText(this, "未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * 加载 对应 省份 的城市
     */
    protected void loadCity(String proStr) {
        // Finds the rows whose fid equals the id of the row named proStr, i.e. the children of the
        // chosen province, and makes the first one cityStr. With no match the shared city list
        // stays empty.
        cList.clear();// 清除原来的数据
        CityDao cityDao = new CityDao(this);
        String querySQL = "select * from CITY where fid = (select id from CITY where name = ? ) order by id asc";
        List<CityEntity> tempList = cityDao.rawQuery(querySQL, new String[]{String.valueOf(proStr)});
        if (tempList != null && tempList.size() > 0) {
            for (CityEntity c : tempList)
                cList.add(c.getName());
            cityStr = cList.get(0);
        } else {
            Toast.makeText(this, "未查询到相关城市信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
        cAdapter.notifyDataSetChanged();
    }


    @Override
    protected void scanComplete(String strCode) {
        // A scanned code simply replaces the bill-code text.
        etBillCode.setText(strCode);

    }

    @Override
    public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {
        // Receives the results of the PrintBillSubAsyncTask runs. A successful business status
        // still fails when any returned PrintEntity has a false flag; that toast returns at once
        // and keeps the form. Otherwise success is announced with the bill code, read before
        // clearData empties the field.
        if (message == null)
            ToastUtils.show(this, "操作失败");
        else {
            if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                List<PrintEntity> entities = (List<PrintEntity>) message.getData();
                for (PrintEntity p : entities) {
                    if (!p.getFlag()) {
                        ToastUtils.show(this, "插入失败：" + p.getMsg());
                        return;
                    }
                }
                toast(etBillCode.getText().toString().trim() + "上传成功");
                clearData();// 并清空全局的数据
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESS) {
                // SUCCESS and QRY_NONE carry a list whose size is the counter getUnloadCount
                // refreshes in tvUnload.
                ToastUtils.show(this, message.getMsg());
                List<String[]> list = (List<String[]>) message.getData();
                Log.e("ZS", "查找到数据：");
                if (list != null)
                    tvUnload.setText(list.size() + "");
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.QRY_NONE) {
                List<String[]> list = (List<String[]>) message.getData();
                Log.e("ZS", "查找到数据：");
                if (list != null)
                    tvUnload.setText(list.size() + "");
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.SAVE_ERR) {
                ToastUtils.show(this, message.getMsg());
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_QRY_SUCCESS || message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_QRY_GETGOODS_SUCCESS) {
                // 这两种状态不做处理
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.MEMORY_SAVE_ERROR) {
                ToastUtils.show(this, message.getMsg());
            } else if (message.getStauts() == 1114) {
                etAddress.setText(etAddress_str);
                sp_pay_type.setSelection(1);
            } else if (message.getStauts() == 1006) {
                // Status 1006 and every status not matched above take the same route: the message
                // is shown and saveUnLoad stores the bill locally from the values upLoad last set.
                hasApplied = false;
                btnApplySub.setEnabled(false);
                saveUnLoad(message);
            } else if (message.getStauts() == com.bralaren.suteng.entity.Message.BUSINESS_DESTINATION_ERROR) {
                toast(message.getMsg());
            } else {
                hasApplied = false;
                btnApplySub.setEnabled(false);
                saveUnLoad(message);
            }

        }
    }

    /**
     * Rebuilds the upload array from the fields setValue filled, in the same 49-entry order as
     * upLoad, and stores it through saveToTempDb, which also clears the form; the counter is then
     * refreshed. The payment label is indexed by paymentType, which stays 0 to 2 while it comes
     * only from sp_pay_type.
     */
    private void saveUnLoad(com.bralaren.suteng.entity.Message<?> message) {
        ToastUtils.show(this, message.getMsg());
        String[] params = new String[]{
                billCode, sendCompany, sendMan, sendPhone, proStr, cityStr, sendAddress,
                recCompany, recMan, recPhone, proRecStr, cityRecStr, recAddress, dest,
                pieceNum + "", weight + "", feeDaoFu + "", feeDaiFu + "", recBillCode,
                freight + "", subBillCode, billType, registerSite, dispatchSite, sendFinanceCenter,
                dispatchFinanceCenter, ValuationPrice, takePieceEmployee, new String[]{"到付", "现金", "月结"}[paymentType],
                realValue, customsMan, goodsName2, goodsType2, packType, goodsCount, classType,
                insureCurrency, insureRemark, geInsurance + "", hkFlag + "", goodsNames, barCode,
                customsPrice, customsValue, goodsNameNumber, blElectronic, blDzBillsub, sendSite, "8"
        };
        printParams = params;
        saveToTempDb(params);
        getUnloadCount();
    }

    private String etAddress_str;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Handles clicks for every view registered with this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.iv_rp_scan:
                // 删除缓存数据
                clearSp();
                // The draft rows are deleted before scanning, so a scan starts a new entry that
                // getTemp will not override.
                startScan();
                break;
            case R.id.btn_rp_areaSearch:
                // Opens the area search with the current destination text as the "site" extra.
                Intent searchIntent = new Intent(this, Area4Activity.class);
                searchIntent.putExtra("site", autoDest.getText().toString().trim());
                startActivity(searchIntent);
                break;
            case R.id.btn_apply_sub:
                // Manual sub-bill application through a dialog; the piece-count watcher and the
                // sub-bill checkbox control whether this button is enabled.
                checkSubBill();
                break;
            case R.id.ll_unload:
                //  点击进入聚拢
                Intent unLoadIntent = new Intent(this, UnloadActivity.class);
                startActivity(unLoadIntent);
                break;
            case R.id.btn_rp_upload:
                // setAutoBillValue may start electronic code requests and raise the loading flags.
                // When it does, this branch skips its checks and loadQryProvideCodes' onNext
                // continues the upload; when nothing is pending the same sequence runs here at
                // once.
                setAutoBillValue();
                if (!isBillCodeLoading && !isSubBillLoading) {
                    // 检验用户输入信息
                    if (checkInput()) {
                        // 是否是月结用户
                        boolean isLegalYueJieCustomer = paymentType == 2;

                        if (isLegalYueJieCustomer)
                            Load_verificationYueJieCustomer();
                        else {
                            initDialog();
                            dialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 月结客户查询
     */
    private void Load_verificationYueJieCustomer() {
        // Runs HttpClientUtil.GetJson_1 on a new thread and reports through handler, since views
        // may be touched only on the main thread. It sends the user's site and the typed sender
        // name. Only status 4 in the JSON reply opens the confirmation dialog; any other status,
        // an empty reply or unparsable JSON shows a toast and the upload stops there.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                User user_2 = baseApp.getUser_2();
                Map<String, String> map = new HashMap<>();
                map.put("siteName", user_2.getSiteName());
                map.put("sendMan", etSendMan.getText().toString());
                String result = HttpClientUtil.GetJson_1("/m8/qryCust.do", map);

                Log.i("ZS", "月结用户查询返回成功" + result);
                if (!StringUtils.isStrEmpty(result)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                        int stauts = obj.optInt("stauts");
                        obj.optString("msg", "");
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
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 显示将要填写的数据
     */
    private void initDialog() {
        // Builds a new confirmation dialog each time from the values checkInput set, so it must
        // follow a successful checkInput. The shown address is the receiver province, city and
        // district labels followed by the typed address. Confirm calls upLoad, which validates
        // again before sending, and closes the dialog; cancel only closes it.
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_print_info, null, false);
        TextView tvBillCode = (TextView) view.findViewById(R.id.tv_dialog_billcode);
        TextView tvDetailAddress = (TextView) view.findViewById(R.id.tv_dialog_detailaddress);
        TextView tvDest = (TextView) view.findViewById(R.id.tv_dialog_dest);
        TextView tvPiece = (TextView) view.findViewById(R.id.tv_dialog_pieceNum);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_dialog_weight);

        tvBillCode.setText(billCode);
        String temp = tv_province_getGoods.getText().toString().trim() + tv_city_getGoods.getText().toString().trim() + tv_country_getGoods.getText().toString().trim();
        String recAddressTemp = temp + etRecAddres.getText().toString();
        tvDetailAddress.setText(recAddressTemp + "");
        tvDest.setText(dest);
        tvPiece.setText(pieceNum + "");
        tvWeight.setText(weight + "");
        Button cancelButton = (Button) view
                .findViewById(R.id.btn_window_address_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button confirmButton = (Button) view
                .findViewById(R.id.btn_window_address_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoad();
                dialog.cancel();
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
    }

    /**
     * 存取寄件人的信息
     */
    private void saveToSendMessageDb(String[] strs) {
        opType = 1;
        SendMessageAsyncTask saveTask = new SendMessageAsyncTask(
                this, opType);
        saveTask.execute(strs);
    }

    private void getSendMessageFromDb(String[] strs) {
        opType = 4;
        SendMessageAsyncTask saveTask = new SendMessageAsyncTask(
                this, opType);
        saveTask.execute(strs);
    }

    /**
     * 存入数据库
     */
    private void saveToTempDb(String[] strs) {
        // Hands the array to PrintBillSubAsyncTask with opType 1 and clears the form straight away
        // without waiting for the task, so callers must have copied everything needed into the
        // array first.
        opType = 1;
        PrintBillSubAsyncTask saveTask = new PrintBillSubAsyncTask(this,
                opType);
        saveTask.execute(strs);
        clearData();
    }

    /**
     * 扫描完成的数据及省市区选择的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent results: a scan returning RESULT_OK fills the bill code, and each
        // region picker fills the receiver or sender labels when it returns
        // GetProCityCountryToRecPrintData.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == RESULT_OK
                && data != null) {
            String code = data.getStringExtra("Code");
            etBillCode.setText(code);
            scanComplete(code);
        }
        if (requestCode == HttpClientUtil.RecPrintGetGoodsToGetProCityCountry && resultCode == HttpClientUtil.GetProCityCountryToRecPrintData) {//获取收件人的省市区
            tv_province_getGoods.setText(data.getStringExtra("province"));
            tv_city_getGoods.setText(data.getStringExtra("city"));
            tv_country_getGoods.setText(data.getStringExtra("country"));
        }
        if (requestCode == HttpClientUtil.RecPrintSetGoodsToGetProCityCountry && resultCode == HttpClientUtil.GetProCityCountryToRecPrintData) {//获取寄件人的省市区
            tv_province_setGoods.setText(data.getStringExtra("province"));
            tv_city_setGoods.setText(data.getStringExtra("city"));
            tv_country_setGoods.setText(data.getStringExtra("country"));
        }
    }

    /**
     * 上传运单
     */
    private void upLoad() {
        // Validates again, copies the form through setValue and packs 49 strings whose positions
        // the receiving task depends on; saveUnLoad repeats the same order. The array is kept in
        // printParams. Without a network connection it is stored locally and the counter
        // refreshed; otherwise PrintBillSubAsyncTask sends it with opType 2 and
        // onPostExecuteCallBack handles the answer.
        String tempPaymentType = "";
        if (checkInput()) {
            setValue();
            // Maps paymentType to its label; a value outside 0 to 2 would send an empty label.
            switch (paymentType) {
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

            String[] params = new String[]{
                    billCode, sendCompany, sendMan, sendPhone, proStr, cityStr, sendAddress,
                    recCompany, recMan, recPhone, proRecStr, cityRecStr, recAddress, dest,
                    pieceNum + "", weight + "", feeDaoFu + "", feeDaiFu + "", recBillCode,
                    freight + "", subBillCode, billType, registerSite, dispatchSite, sendFinanceCenter,
                    dispatchFinanceCenter, ValuationPrice, takePieceEmployee, tempPaymentType + "",
                    realValue, customsMan, goodsName2, goodsType2, packType, goodsCount, classType,
                    insureCurrency, insureRemark, geInsurance + "", hkFlag + "", goodsNames, barCode,
                    customsPrice, customsValue, goodsNameNumber, blElectronic, blDzBillsub, sendSite, "8"
            };
            printParams = params;
            if (!HttpUtils.checkNetConn(this)) {
                //调取保存本地的接口
                saveToTempDb(params);
                getUnloadCount();

            } else {
                opType = 2;
                PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(this, opType);
                task.execute(params);
            }
        }
    }

    /**
     * Last array built by upLoad or saveUnLoad.
     */
    String[] printParams;//上传的运单数据

    /**
     * 填写数据的校验
     */
    private boolean checkInput() {
        // checkInput has side effects. It sets billCode, sendSite, sendAddress, the province and city
        // strings, dest, pieceNum, weight, ValuationPrice and feeDaoFu that initDialog and upLoad
        // read afterwards. It must run before either of them.
        billCode = etBillCode.getText().toString().trim();
        sendSite = autoSendSite.getText().toString().trim();
        Log.e("ZS", "当前选择：" + proStr + cityStr);
        sendAddress = etAddress.getText().toString().trim();
        proStr = tv_province_setGoods.getText().toString().trim();
        // City and district are joined with a semicolon, so "深圳市" and "南山区" become "深圳市;南山区"; the
        // province labels go into proStr and proRecStr, which setValue uses for billType.
        cityStr = tv_city_setGoods.getText().toString().trim() + ";" + tv_country_setGoods.getText().toString().trim();
        proRecStr = tv_province_getGoods.getText().toString().trim();
        cityRecStr = tv_city_getGoods.getText().toString().trim() + ";" + tv_country_getGoods.getText().toString().trim();
        // Checks stop at the first failure with a toast; values already assigned above stay
        // changed even when false is returned.
        if (TextUtils.isEmpty(billCode)) {//运单号不能为空
            ToastUtils.show(this, "请输入订单号");
            return false;
        } else if (TextUtils.isEmpty(sendSite)) {//寄件网点不能为空
            toast("寄件网点不能为空");
            return false;
        } else if (TextUtils.isEmpty(autoDest.getText().toString())) {//目的地不能为空
            ToastUtils.show(this, "请输入目的地");
            return false;
        } else {
            dest = autoDest.getText().toString().trim();
        }
        // loadDestInfo must succeed before the remaining checks run, and it fills destInfos for
        // setValue on the way.
        if (loadDestInfo()) {
            if (TextUtils.isEmpty(etPieceNum.getText().toString().trim())) {
                ToastUtils.show(this, "请输入件数");
                return false;
            } else {
                pieceNum = Long.valueOf(etPieceNum.getText().toString().trim());
            }
            pieceNum = Long.valueOf(etPieceNum.getText().toString().trim());
            // Accepts 1 to 999 pieces: 1 passes the first test, 0 or a negative count fails the
            // lower bound, and 1000 or more fails the upper one. Example: 5 passes, 1000 is
            // rejected.
            if (pieceNum != 1 && (1000 <= pieceNum || pieceNum <= 1)) {
                ToastUtils.show(this, "子单号过多");
                return false;
            }
            if (TextUtils.isEmpty(etWeight.getText().toString().trim())) {
                ToastUtils.show(this, "请输入重量");
                return false;
            } else {
                // The weight text must parse as a double.
                weight = Double.valueOf(etWeight.getText().toString().trim());
            }
            // A declared value, when present, must parse as a number; it is kept as text in
            // ValuationPrice, with "0" for an empty field.
            if (!TextUtils.isEmpty(etDeclareFee.getText().toString().trim())) {//验证保价
                try {
                    Double.parseDouble(etDeclareFee.getText().toString().trim());
                } catch (Exception e) {
                    ToastUtils.show(this, "您输入的物品价值不合法!");
                    return false;
                }


            }
            if (TextUtils.isEmpty(etDeclareFee.getText().toString().trim())) {
                ValuationPrice = "0";
            } else {
                ValuationPrice = etDeclareFee.getText().toString().trim();
            }

            if (TextUtils.isEmpty(ettakePieceEmployee.getText().toString().trim())) {
                ToastUtils.show(this, "取件员不能为空!");
                return false;
            }
            if (paymentType != DAOFU) { // clearing an empty field would flip the pay type to 现金 (etComePay watcher)
                if (etComePay.length() > 0) {
                    int keepPaymentType = paymentType;
                    etComePay.setText("");
                    sp_pay_type.setSelection(keepPaymentType);
                }
            } else {
                // With 到付 selected the amount is required and must parse to more than 0, so "0"
                // and "-5" are both rejected.
                if (TextUtils.isEmpty(etComePay.getText().toString().trim())) {
                    ToastUtils.show(this, "选择到付款时，到付金额不能为空");
                    return false;
                } else {
                    try {
                        feeDaoFu = Double.parseDouble(etComePay.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.show(this, "您输入的到付金额不合法!");
                        return false;
                    }
                    if (feeDaoFu <= 0) {
                        ToastUtils.show(this, "选择到付款时，到付金额不能小于0");
                        return false;
                    }
                }
            }
            // The return bill text, even when empty, has to pass checkReturnBill.
            if (!checkReturnBill(etReturnBill.getText().toString().trim())) {
                toast("回单号格式不对");
                return false;
            }
            //如果是香港件的判断
            if (hkFlag == 1) {
                // For Hong Kong destinations all five goods fields and both company fields must be
                // filled; an empty company field is also enabled so it can be typed in.
                if ("".equals(etGoodsName.getText().toString().trim())) {
                    toast("香港件商品名称不能为空");
                    return false;
                }
                if ("".equals(etGoodsCode.getText().toString().trim())) {
                    toast("香港件商品编码不能为空");
                    return false;
                }
                if ("".equals(etGoodsPrice.getText().toString().trim())) {
                    toast("香港件申报单价不能为空");
                    return false;
                }
                if ("".equals(etGoodsTotalPrice.getText().toString().trim())) {
                    toast("香港件申报总价不能为空");
                    return false;
                }
                if ("".equals(etGoodsNum.getText().toString().trim())) {
                    toast("香港件申报数量不能为空");
                    return false;
                }
                if ("".equals(etSendCompany.getText().toString().trim())) {
                    etSendCompany.setEnabled(true);
                    toast("香港件寄件公司不能为空");
                    return false;
                }
                if ("".equals(etRecCompay.getText().toString().trim())) {
                    etRecCompay.setEnabled(true);
                    toast("香港件收件公司不能为空");
                    return false;
                }
            }


            return true;
        }
        return false;
    }

    /**
     * 根据用户选择的,确定子单号和运单号
     */
    private void setAutoBillValue() {

        // Starts at most two electronic code requests before upload. With sub-bills checked and
        // more than one piece, an empty sub-bill field requests pieceNum - 1 codes, so 5 pieces
        // ask for 4; a filled field is kept. Fewer pieces uncheck the box. With bill codes checked
        // and an empty field, one code is requested. Each flag is raised before its request
        // starts, which is what holds back the upload button's checks.
        if (cbISBirth.isChecked()) {
            if (pieceNum > 1) {
                if ("".equals(etSubBill.getText().toString().trim())) {
                    isSubBillLoading = true;
                    loadQryProvideCodes("电子子单", (pieceNum - 1) + "");
                } else {
                    toast("已有子单不再重新申请");
                }
            } else {
                cbISBirth.setChecked(false);
                toast("申请电子子单，输入的总件数必须大于1件");
            }
        } else {
            // Without electronic sub-bills, manual application through the apply button becomes
            // available again.
            IsCanBirth = false;
            btnApplySub.setEnabled(true);
        }
        if (cbAutoGetBillCode.isChecked()) {
            if ("".equals(etBillCode.getText().toString().trim())) {
                isBillCodeLoading = true;
                loadQryProvideCodes("电子运单", "1");
            } else
                toast("已有运单不再重新申请");
        }
    }

    /**
     * 设置上传的数据
     */
    private void setValue() {
        // Copies the form into the upload fields after checkInput has passed. sendAddress and
        // recAddress become province, city and district labels followed by the typed detail, e.g.
        // "广东省", "深圳市", "南山区" and a detail text in that order.
        billCode = etBillCode.getText().toString().trim();
        sendCompany = etSendCompany.getText().toString();
        sendMan = etSendMan.getText().toString().trim();
        sendPhone = etSendPhone.getText().toString().trim();
        String temp1 = etAddress.getText().toString();
        sendAddress = tv_province_setGoods.getText().toString().trim() + tv_city_setGoods.getText().toString().trim() + tv_country_setGoods.getText().toString().trim() + temp1;
        recCompany = etRecCompay.getText().toString();
        recMan = etRecMan.getText().toString().trim();
        recPhone = etRecPhone.getText().toString().trim();
        String temp = tv_province_getGoods.getText().toString().trim() + tv_city_getGoods.getText().toString().trim() + tv_country_getGoods.getText().toString().trim();
        recAddress = temp + etRecAddres.getText().toString();
        pieceNum = Long.parseLong(etPieceNum.getText().toString().trim());
        // The three fees start at 0, so an empty field sends 0.0 rather than a value left from an
        // earlier bill or from the etComePay watcher.
        feeDaoFu = feeDaiFu = freight = 0;
        if (!TextUtils.isEmpty(etComePay.getText().toString()))
            feeDaoFu = Double.parseDouble(etComePay.getText().toString());
        if (!TextUtils.isEmpty(etDaiShouPay.getText().toString()))
            feeDaiFu = Double.parseDouble(etDaiShouPay.getText().toString());
        if (!TextUtils.isEmpty(etTransFee.getText().toString()))
            freight = Double.parseDouble(etTransFee.getText().toString());
        subBillCode = etSubBill.getText().toString();
        recBillCode = etReturnBill.getText().toString();
        // billType is decided here from the label provinces set in checkInput, replacing whatever
        // the sender province spinner chose.
        if ("广东省".equals(proStr) && "广东省".equals(proRecStr))
            billType = "标准快递";
        else
            billType = "标准快运";
        registerSite = baseApp.getUser_2().getSiteName();
        // Dispatch site and its finance center come from the destination row loadDestInfo found.
        dispatchSite = destInfos[1];
        sendFinanceCenter = baseApp.getUser_2().getSuperiorFinanceCenter();
        Log.i("sendFinanceCenter", sendFinanceCenter + "!");
        dispatchFinanceCenter = destInfos[2];

        takePieceEmployee = ettakePieceEmployee.getText().toString();
        // Only raises geInsurance; when the box is unchecked the listener has already set it to 0.
        if (cb_insurance.isChecked())
            geInsurance = 1;
        setBillCodeFlag();
        // Goods values are taken from the fields only when hkFlag is 1; otherwise the cached
        // values from refreshHongKongUI or clearHongkongUI are sent.
        if (hkFlag == 1) {
            goodsNames = etGoodsName.getText().toString().trim();
            barCode = etGoodsCode.getText().toString().trim();
            customsPrice = etGoodsPrice.getText().toString().trim();
            goodsNameNumber = etGoodsNum.getText().toString().trim();
            customsValue = "" + (Double.parseDouble(customsPrice)) * (Integer.parseInt(goodsNameNumber));
        }
    }

    /**
     * 设置是否使用电子运单和电子子单的标志
     */
    private void setBillCodeFlag() {
        // Converts the two electronic checkboxes to "1" or "0"; runs before every draft save and
        // upload so the flags match the screen.
        blElectronic = cbAutoGetBillCode.isChecked() ? "1" : "0";
        blDzBillsub = cbISBirth.isChecked() ? "1" : "0";
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Resets the form after a bill is uploaded or stored. Sender address, region labels,
        // receiver address, send site and pick-up employee are left as they are. Unchecking the
        // sub-bill box runs its listener, which re-enables the apply button, so the button is
        // disabled again afterwards. Clearing etComePay lets its watcher reset the payment type,
        // and the draft rows are deleted last.
        sp_pay_type.setSelection(1);
        hasApplied = false;
        btnApplySub.setEnabled(false);
        cleanInsurance();//保险清空
        clearHongkongUI();//清楚香港界面
        cb_insurance.setChecked(false);//保险状态重置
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
        btnApplySub.setEnabled(false);
        etWeight.setText("");
        etSendCompany.setText("");
        etSendMan.setText("");
        etSendPhone.setText("");
        autoDest.setText("");
        etDeclareFee.setText("");
        cb_insurance.setChecked(false);
        sp_pay_type.setSelection(1);
        goodsNames = "";
        barCode = "";
        customsPrice = "";
        customsValue = "";
        goodsNameNumber = "";

        clearSp();//并清空零时数据库中的信息
    }


    /**
     * 获取聚拢中的单子总数
     */
    @Override
    protected void onRestart() {
        // Refreshes the count of locally held bills when coming back from another screen, such as
        // the unload list.
        super.onRestart();
        getUnloadCount();
    }

    /**
     * Runs PrintBillSubAsyncTask in SEARCH_BILL mode; onPostExecuteCallBack writes the size of the
     * returned list into tvUnload.
     */
    private void getUnloadCount() {
        Log.e("ZS", "查询");
        PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(this, BaseAsyncTask.SEARCH_BILL);
        task.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取零时数据库的数据
     */
    private void getTemp() {
        // Restores only the newest draft row, skipping empty text values so their fields keep
        // their content. Setting text fires the same watchers as typing: a restored fee switches
        // payment to 到付, which the later setSelection(pay_type) overrides with the saved type. The
        // piece count is set before the sub-bill box, so pieceNum is ready when that box's
        // listener checks it.
        TempSaveDaoReRecPrint dao = new TempSaveDaoReRecPrint(this);
        List<TempSaveReRecPrintEntity> temList = dao.find();
        if (temList != null && temList.size() > 0) {
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getBillCode())) {
                etBillCode.setText(temList.get(temList.size() - 1).getBillCode());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getPiece())) {
                etPieceNum.setText(temList.get(temList.size() - 1).getPiece());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getWeight())) {
                etWeight.setText(temList.get(temList.size() - 1).getWeight());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCompany())) {
                etSendCompany.setText(temList.get(temList.size() - 1).getSendCompany());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendMan())) {
                etSendMan.setText(temList.get(temList.size() - 1).getSendMan());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendPhone())) {
                etSendPhone.setText(temList.get(temList.size() - 1).getSendPhone());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getAddress())) {
                etAddress.setText(temList.get(temList.size() - 1).getAddress());
            }

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecAddress())) {
                etRecAddres.setText(temList.get(temList.size() - 1).getRecAddress());
            }

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCompany())) {
                etRecCompay.setText(temList.get(temList.size() - 1).getRecCompany());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecMan())) {
                etRecMan.setText(temList.get(temList.size() - 1).getRecMan());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecPhone())) {
                etRecPhone.setText(temList.get(temList.size() - 1).getRecPhone());
            }
            //-----------------------------------小件
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getPiece())) {
                etPieceNum.setText(temList.get(temList.size() - 1).getPiece());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getWeight())) {
                etWeight.setText(temList.get(temList.size() - 1).getWeight());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSubBillCode())) {
                etSubBill.setText(temList.get(temList.size() - 1).getSubBillCode());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFeeDaoFu())) {
                etComePay.setText(temList.get(temList.size() - 1).getFeeDaoFu());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFeeDaiShou())) {
                etDaiShouPay.setText(temList.get(temList.size() - 1).getFeeDaiShou());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecBillCode())) {
                etReturnBill.setText(temList.get(temList.size() - 1).getRecBillCode());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getDeclareFee())) {
                etDeclareFee.setText(temList.get(temList.size() - 1).getDeclareFee());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getFreight())) {
                etTransFee.setText(temList.get(temList.size() - 1).getFreight());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendProvince())) {
                tv_province_setGoods.setText(temList.get(temList.size() - 1).getSendProvince());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCity())) {
                tv_city_setGoods.setText(temList.get(temList.size() - 1).getSendCity());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getSendCountry())) {
                tv_country_setGoods.setText(temList.get(temList.size() - 1).getSendCountry());
            }

            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecProvince())) {
                tv_province_getGoods.setText(temList.get(temList.size() - 1).getRecProvince());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCity())) {
                tv_city_getGoods.setText(temList.get(temList.size() - 1).getRecCity());
            }
            if (!TextUtils.isEmpty(temList.get(temList.size() - 1).getRecCountry())) {
                tv_country_getGoods.setText(temList.get(temList.size() - 1).getRecCountry());
            }

            int pay_type = temList.get(temList.size() - 1).getPaymentType();
            sp_pay_type.setSelection(pay_type);
            if (temList.get(temList.size() - 1).getBlElectronic() != null && temList.get(temList.size() - 1).getBlElectronic().equals("1")) {
                cbAutoGetBillCode.setChecked(true);
            }
            if (temList.get(temList.size() - 1).getBlDzBillsub() != null && temList.get(temList.size() - 1).getBlDzBillsub().equals("1")) {
                cbISBirth.setChecked(true);
            }
            if (temList.get(temList.size() - 1).getGeInsurance() == 1) {
                // Insurance is re-checked with checkedFromTemp raised so the listener skips both
                // branches, then lowered so later user checks open the dialog again; the saved
                // insurance values are assigned right after.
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
     * 删除零时数据库中的数据
     */
    private void clearSp() {
        // Deletes every draft row through TempSaveDaoReRecPrint.
        TempSaveDaoReRecPrint dao = new TempSaveDaoReRecPrint(this);
        dao.delete();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ZS", "onDestory");
        // Saves whatever the form holds when the activity is destroyed, so the next onCreate
        // restores that state, even an empty form left by clearData.
        saveTemp();
    }

    /**
     * Shows a dialog for a typed sub-bill code and checks it with CheckSubBillTask along with
     * pieceNum and the user's site. The local etSubBill shadows the field, so success writes
     * through ReRecPrintActivity.this.etSubBill. On success the dialog closes and subBillCode
     * takes the code the task returned; on failure the dialog stays open with the message.
     */
    private void checkSubBill() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View window = LayoutInflater.from(this).inflate(R.layout.dialog_subbill, null);
        builder.setView(window);
        final AlertDialog dialog = builder.create();

        final EditText etSubBill = (EditText) window.findViewById(R.id.et_dig_sub);
        Button btnComfirm = (Button) window.findViewById(R.id.btn_dig_comfirm);
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etSubBill.getText().toString()))
                    ToastUtils.show(ReRecPrintActivity.this, "子单号不能为空");
                else {
                    subBillCode = etSubBill.getText().toString().trim();
                    User user = baseApp.getUser_2();
                    CheckSubBillTask task = new CheckSubBillTask(ReRecPrintActivity.this,
                            BaseAsyncTask.SEARCH_BILL,
                            new CheckSubBillTask.onCheckCallBack() {
                                @Override
                                public void onPre() {

                                }

                                @Override
                                public void onPost(com.bralaren.suteng.entity.Message<?> message) {
                                    if (message != null) {
                                        if (message.getStauts() == com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                                            if (dialog != null && dialog.isShowing())
                                                dialog.dismiss();
                                            subBillCode = (String) message.getData();
                                            ReRecPrintActivity.this.etSubBill.setText(subBillCode);
                                            hasApplied = true;
                                            ToastUtils.show(ReRecPrintActivity.this, "子单" + subBillCode + "申请成功");
                                        } else {
                                            ToastUtils.show(ReRecPrintActivity.this, message.getMsg());
                                        }
                                    }
                                }
                            });
                    task.execute(subBillCode, pieceNum + "", user.getSiteName());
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

    @Override
    public void onHongKongGoodsClicked(HongKongEntry hongKongEntry) {
        // Fills code, unit price and name from a chosen goods entry; setting the name starts a new
        // goods query through its watcher, and the total is not recomputed here.
        etGoodsCode.setText(hongKongEntry.getGoodsCode());
        etGoodsPrice.setText(hongKongEntry.getMoney() + "");
        etGoodsName.setText(hongKongEntry.getGoodsName());
    }

    @Override
    public void onQryProvideCodesSumSuccess(String data) {
        // Writes a remaining electronic code count reported by the controller into
        // tvELBillCodeSubNum.
        tvELBillCodeSubNum.setText(data);
    }

    @Override
    public void onQryProvideCodesFailed(String msg) {
        // A failed count query unchecks automatic bill-code fetching, which also unlocks the
        // bill-code field through that box's listener.
        cbAutoGetBillCode.setChecked(false);
    }

    @Override
    public void onQryProvideCodesSuccess(String data) {
        // Writes the other remaining electronic code count into tvELBillCodeNum.
        tvELBillCodeNum.setText(data);
    }

    @Override
    public void onUpLoadSendAddressSuccess(String msg) {
        toast(msg);
    }

    @Override
    public void onUpLoadSendAddressFaile(String msg) {
        toast(msg);
    }

    @Override
    public void onCommit(String message) {
        // Text confirmed in the simple dialog becomes the destination and runs the destination
        // watcher.
        autoDest.setText(message);
    }

    @Override
    public void onCancle(String message) {

    }

    /**
     * Copies the person fields only when the record's blState is 0 and blanks them otherwise; the
     * province, city and district labels are copied in both cases.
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
     * Same rule as the sender version for the person fields; the region labels and the record's
     * destination are always copied, and the destination runs the autoDest watcher.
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
}
