/*
 * Lets the user query waybills for a time range and print their labels on a Bluetooth printer. A
 * query can start from the typed bill code, a scan result or a code passed in the starting intent.
 * It sends the bill code, the time range and the user name to the server, keeps only entries
 * flagged electronic or electronic sub-bill, splits their comma-separated sub codes into child
 * rows and shows them in an expandable list. Connecting goes through the enable-Bluetooth and
 * device-list screens, pairs the chosen device first when needed, and then opens the printer
 * connection on a background thread. Printing runs in an AsyncTask that walks subList and uses the
 * two checkboxes, each entry's POST_FLAG, each child's checked state and onlyPrintLiuCunLian to
 * decide which pages to send.
 */
package com.bralaren.suteng.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.QryTabBillNewAsyncTask;
import com.bralaren.suteng.dialog.DateTimePickerDialog;
import com.bralaren.suteng.dialog.LayoutEdiText;
import com.bralaren.suteng.dialog.PrintSubBillDialog;
import com.bralaren.suteng.entity.ParentEntity;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.entity.RePrintEntity;
import com.bralaren.suteng.entity.SubCodeEntry;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Printer.PrintPageLiuCunLian;
import com.bralaren.suteng.util.Printer.PrintPageQianShou;
import com.bralaren.suteng.util.Printer.PrintPageSubBill;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.EBListView.EB1Adapter;
import com.bralaren.suteng.widget.WithHeaderExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's own onClick handles the views looked up by id in initView. ButterKnife-bound
 * views get their listeners in initEvent or from the generated binder.
 */
public class PrintActivityNew extends ScanBaseActivity implements View.OnClickListener, ExpandableListView.OnGroupExpandListener {
    /**
     * These request codes share the onActivityResult switch with the inherited SCAN code, so their
     * values must stay different from it.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;    // 获取到要连接的设备Mac地址
    private static final int REQUEST_ENABLE_BT = 2;    // 请求打开系统蓝牙
    public static final String isBlDzBillsub = "1";
    public static final String isBlElectronic = "1";
    private  WithHeaderExpandableListView lv;
    private BluetoothAdapter btAdapter;
    private static final String TAG = PrintActivityNew.class.getSimpleName();
    /**
     * Static, like mPrinter below, so the chosen device and printer outlive this activity
     * instance. Together with BaseApplication.isConnected, this lets a new instance print without
     * reconnecting. setConnView reads the device name from here whenever the flag is true.
     */
    public static BluetoothDevice mDevice = null;
    private static PrinterInstance mPrinter = null;
    /**
     * This same list object is handed to the adapter and to PrintTask. It is only ever cleared and
     * refilled in place, followed by notifyDataSetChanged, so the adapter keeps seeing its
     * contents.
     */
    private List<PrintEntity2> subList;
    private EB1Adapter adapter;
    EB1Adapter adapterEB1;
    List<RePrintEntity> list;
    private Button btnSearch, btnPrint, btnQurey, btnSelectAll;
    private EditText etBillCode;
    private CheckBox cbSelectAll;
    private ImageView titleBack;
    private TextView titleName;
    ArrayList<ParentEntity> threePrintList = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Both flags are read by PrintTask on its background thread. The checkbox listeners in
     * initEvent keep them in step with the boxes and start both boxes checked.
     */
    public boolean isBillCodePint = true;
    public boolean isSubBillCodePrint = true;
    public String strBtAddr = null;        //获取打印机蓝牙地址
    /**
     * Static and shared between threads: getPrinterStatus writes it on the PrintTask thread, and
     * the handler reads it on the main thread for message 11, where a value of 0 hides the status
     * toast.
     */
    private static int printStatus = 1;
    WithHeaderExpandableListView listView;
    private StringBuffer hasPrintsb = new StringBuffer();
    private TextView tvDevice;
    private int printCount = 0;
    @Bind(R.id.etStartTime)
    EditText etStartTime;
    @Bind(R.id.leStartTime)
    LayoutEdiText leStartTime;
    @Bind(R.id.etEndTime)
    EditText etEndTime;
    @Bind(R.id.leEndTime)
    LayoutEdiText leEndTime;
    @Bind(R.id.cbBillCodePrint)
    CheckBox cbBillCodePrint;
    @Bind(R.id.cbSubBillCodePrint)
    CheckBox cbSubBillCodePrint;
    private String mainBillCode;
    @Bind(R.id.printScan)
    ImageButton printScan;
    @Bind(R.id.btnDiDanPrint)
    Button btnDiDanPrint;
    int startPageSubCode = 0;
    int endPageSubCode = 0;
    boolean isSingle = false;
    PrintSubBillDialog printSubBillDialog;
    /**
     * When true, a run prints only the PrintPageLiuCunLian page for entries with POST_FLAG 1, and
     * skips both the QianShou page and the sub-bill pages.
     */
    boolean onlyPrintLiuCunLian = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_print);
        // Has to run before initEvent and initTimeData, because they use the bound checkboxes,
        // buttons and time fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initTimeData();
        // btAdapter must be set before findDevice, and dialog before any handler message, because
        // both are dereferenced there.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        dialog = new ProgressDialog(PrintActivityNew.this);
        // Depends on subList and adapter from initView. When the intent carries a mainBillCode, it
        // starts a query right away.
        initDate();
        // The flag lives in BaseApplication, so the device picker is skipped when an earlier
        // screen already left a printer connected.
        if (!BaseApplication.isConnected) {
            findDevice();
        }


    }

    /**
     * Called from initView, from onResume and after every handler message, so the device label
     * follows connection changes. It assumes mDevice is set whenever isConnected is true.
     */
    private void setConnView() {
        if (!BaseApplication.isConnected) {
            tvDevice.setText("当前连接设备：未连接");
        } else {
            tvDevice.setText("当前连接设备：" + mDevice.getName());
        }
        if (!TextUtils.isEmpty(mainBillCode)) {
            etBillCode.setText(mainBillCode);
        }

    }

    private void initView() {

        lv = (WithHeaderExpandableListView) findViewById(R.id.lv_print);
        lv.setOnGroupExpandListener(this);

        // The adapter holds subList itself, which is why the query and select-all code refresh the
        // list by changing subList and calling notifyDataSetChanged.
        subList = new ArrayList<>();
        adapter = new EB1Adapter(this, subList);
        lv.setAdapter(adapter);

        btnSearch = (Button) findViewById(R.id.btn_print_search);
        btnSearch.setOnClickListener(this);

        btnPrint = (Button) findViewById(R.id.btn_print_print);
        btnPrint.setOnClickListener(this);

        btnQurey = (Button) findViewById(R.id.btn_print_query);
        btnQurey.setOnClickListener(this);

        cbSelectAll = (CheckBox) findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(this);

        etBillCode = (EditText) findViewById(R.id.et_print_no);

        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("打印");

        tvDevice = (TextView) findViewById(R.id.tv_deviceName);
        setConnView();

    }

    private void initEvent() {
        cbBillCodePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbBillCodePrint.isChecked()) {
                    isBillCodePint = true;
                } else {
                    isBillCodePint = false;
                }
            }
        });
        // Set after the listener is attached, so any change of state passes through it.
        // cbSubBillCodePrint below follows the same order.
        cbBillCodePrint.setChecked(true);
        cbSubBillCodePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbSubBillCodePrint.isChecked()) {
                    isSubBillCodePrint = true;
                } else {
                    isSubBillCodePrint = false;
                }
            }
        });
        cbSubBillCodePrint.setChecked(true);
        printScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        btnDiDanPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before preparePrint, so the run it starts prints only LiuCunLian
                // pages. preparePrint resets it when nothing can be printed.
                onlyPrintLiuCunLian = true;
                preparePrint();
            }
        });


    }

    /**
     * The start time defaults to 08:00:00 yesterday and the end time to 23:59:59 today, both as
     * yyyy-MM-dd HH:mm:ss text. On the first of a month, DAY_OF_MONTH - 1 is 0, which the lenient
     * Calendar turns into the last day of the previous month. On the first of January the year
     * rolls back as well.
     */
    private void initTimeData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1, 8, 00, 00);
        String dateTime = sdf.format(calendar.getTime());
        etStartTime.setText(dateTime);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        dateTime = sdf.format(calendar.getTime());
        etEndTime.setText(dateTime);
    }

    /**
     * Opens a date-time picker that writes into the tapped row's EditText. A picker is skipped
     * when CommonUtils.isFastClick(500) reports a repeat tap. After either end is chosen,
     * checkTime runs on the whole start and end pair, so the range is checked whichever side
     * changed.
     */
    @OnClick({R.id.leStartTime, R.id.leEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leStartTime:
                if (!CommonUtils.isFastClick(500)) {
                    DateTimePickerDialog startTimeDialog = new DateTimePickerDialog(PrintActivityNew.this, new DateTimePickerDialog.OnClickListener() {
                        @Override
                        public void selectClick() {
                            CommonUtils.checkTime(PrintActivityNew.this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
                        }
                    });
                    startTimeDialog.dateTimePicKDialog(etStartTime, -1);
                }
                break;
            case R.id.leEndTime:
                if (!CommonUtils.isFastClick(500)) {
                    DateTimePickerDialog startTimeDialog = new DateTimePickerDialog(PrintActivityNew.this, new DateTimePickerDialog.OnClickListener() {
                        @Override
                        public void selectClick() {
                            CommonUtils.checkTime(PrintActivityNew.this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
                        }
                    });
                    startTimeDialog.dateTimePicKDialog(etEndTime, -1);
                }
                break;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on the main thread. It is handed to PrinterInstance in onActivityResult and also receives
     * code 11 from getPrinterStatus. Codes 101 to 104 are the only places in this class that write
     * BaseApplication.isConnected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    Toast.makeText(PrintActivityNew.this, "打印机通信异常常，请检查蓝牙连接!", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(PrintActivityNew.this, "打印机开盖!", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(PrintActivityNew.this, "打印机缺纸!", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(PrintActivityNew.this, "打印机通信正常!", Toast.LENGTH_SHORT).show();
                    break;
                // 蓝牙状态指示
                case 101:
                    // 已连接
                    BaseApplication.isConnected = true;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(PrintActivityNew.this, "打印机连接成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    // 断开或未连接
                    BaseApplication.isConnected = false;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(PrintActivityNew.this, "连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    BaseApplication.isConnected = false;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(PrintActivityNew.this, "连接关闭", Toast.LENGTH_SHORT).show();
                    break;

                case 104:
                    BaseApplication.isConnected = false;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(PrintActivityNew.this, "未连接到打印机，请检查设备", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj holds the text filled in by getPrintingStatus. The toast is shown only
                // when that call returned something other than 0.
                case 11:
                    if (printStatus != 0)
                        Toast.makeText(PrintActivityNew.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Runs for every message, including unknown codes, so the device label is refreshed
            // each time.
            setConnView();
        }
    };
    /**
     * Registered only when the chosen device is unpaired. Bond events for other devices are
     * ignored. Once the chosen device reaches BOND_BONDED, the receiver starts the connection
     * thread and unregisters itself if mPrinter is set; on BOND_NONE it closes any connection and
     * unregisters.
     */
    private BroadcastReceiver bundReciver = new BroadcastReceiver() {// 监听蓝牙配对状态变化

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice recBDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mDevice.equals(recBDevice)) {
                    switch (recBDevice.getBondState()) {
                        case BluetoothDevice.BOND_BONDED:
                            if (mPrinter != null) {
                                new ConnectThread().start();
                                unregisterReceiver(bundReciver);
                            }
                            break;

                        case BluetoothDevice.BOND_NONE:
                            if (mPrinter != null)
                                mPrinter.closeConnection();
                            unregisterReceiver(bundReciver);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        setConnView();
    }

    /**
     * Clears isSingle, then sends the query. subList is replaced only when the server returns at
     * least one entry; an empty or null reply keeps the previous list and shows a toast instead.
     */
    public void loadQryTabBillNew() {
        isSingle = false;
        AbsBaseAsyncTask<PrintEntity2> task = new QryTabBillNewAsyncTask(new AbsHttpCallBack<List<PrintEntity2>>(this, "正在查询") {
            @Override
            public void onSucess(HttpFilter<List<PrintEntity2>> httpFilter) {
                List<PrintEntity2> mainEntity = httpFilter.getData();

                if (mainEntity != null && mainEntity.size() > 0) {
                    subList.clear();
                    for (PrintEntity2 printEntity2 : mainEntity) {
                        // Only entries whose blElectronic or blDzBillsub is "1" are listed; the
                        // rest are logged and dropped. Their sub codes become child rows: "A,B"
                        // gives two children, "A,,B" gives three with an empty middle one, and
                        // "A," gives just one, because String.split drops trailing empty strings.
                        if ("1".equals(printEntity2.getBlElectronic()) || "1".equals(printEntity2.getBlDzBillsub())) {
                            String subBillCode = printEntity2.getBillCodeSub();
                            if (subBillCode != null && !"".equals(subBillCode)) {
                                String[] subBillCodeTemp = subBillCode.split(",");
                                for (int i = 0; i < subBillCodeTemp.length; i++) {
                                    SubCodeEntry subCodeEntry = new SubCodeEntry();
                                    subCodeEntry.setSubBillCode(subBillCodeTemp[i]);
                                    printEntity2.getChilds().add(subCodeEntry);
                                }
                            }
                            subList.add(printEntity2);
                        } else {
                            Log.i("error", "不显示普通单:" + printEntity2.getBillCode());

                        }
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    toast("未查询到数据");
                }
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }

            @Override
            public void onNext() {
                super.onNext();
            }
        });

        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryTabBillNew.do"));

        Map<String, String> params = new HashMap<>();
        params.put("billCode", etBillCode.getText().toString().trim());
        params.put("startTime", etStartTime.getText().toString().trim());
        params.put("endTime", etEndTime.getText().toString().trim());
        // A logged-in user must be present on baseApp, because the employee name is sent with
        // every query.
        params.put("userName", baseApp.getUser_2().getEmpName());


        task.execute(params);

    }

    /**
     * When Bluetooth is off, this asks the system to enable it, and onActivityResult opens the
     * device list once the user accepts. When it is already on, the device list opens directly;
     * both paths end in the REQUEST_CONNECT_DEVICE result.
     */
    private void findDevice() {

        if (!btAdapter.isEnabled()) {
            Toast.makeText(PrintActivityNew.this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent mOpenBlueTooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mOpenBlueTooth, REQUEST_ENABLE_BT);
        } else {
            Intent serverIntent = new Intent(PrintActivityNew.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }

    }

    @Override
    public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                finish();
                break;

            case R.id.btn_print_query:  //查询
                query();
                break;

            // Checking the box sets POST_FLAG 1 and checks all children only for entries with
            // blElectronic "1". Entries with only blDzBillsub "1" get their children checked but
            // keep their POST_FLAG, so they get sub-bill pages and no main pages unless the flag
            // was already 1. Unchecking clears the flag and every child on all entries. With an
            // empty list nothing changes.
            case R.id.cbSelectAll:    //全选或取消全选

                if (subList != null && subList.size() > 0) {
                    if (cbSelectAll.isChecked()) {
                        for (int i = 0; i < subList.size(); i++) {

                            if ("1".equals(subList.get(i).getBlElectronic())) {
                                subList.get(i).setPOST_FLAG(1);
                                for (SubCodeEntry subCodeEntry : subList.get(i).getChilds()) {
                                    subCodeEntry.setChecked(true);
                                }
                            } else if ("1".equals(subList.get(i).getBlDzBillsub())) {
                                for (SubCodeEntry subCodeEntry : subList.get(i).getChilds()) {
                                    subCodeEntry.setChecked(true);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < subList.size(); i++) {
                            subList.get(i).setPOST_FLAG(0);
                            for (SubCodeEntry subCodeEntry : subList.get(i).getChilds()) {
                                subCodeEntry.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                break;


            case R.id.btn_print_search:
                findDevice();
                break;
            case R.id.btn_print_print:
                preparePrint();
                break;
        }

    }

    /**
     * Relies on mPrinter being set whenever isConnected is true. The status query runs in the
     * print task before printing. Its result is only reported; printing goes ahead whatever it
     * returns. The page is set to 80 mm, 600 by 720, before every run.
     */
    private void preparePrint() {
        if (BaseApplication.isConnected) {
            if (subList.size() > 0) {
                mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_80mm, 600, 720);
                print();
            } else {
                onlyPrintLiuCunLian = false;
                ToastUtils.show(this, "无可打印内容");
            }
        } else {
            onlyPrintLiuCunLian = false;
            Toast.makeText(this, "请先连接到打印机", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the PrintTask background thread and blocks while the printer answers, with 5000 as
     * the timeout argument. The text it fills is sent to the main thread as message 11.
     */
    private void getPrinterStatus() {

        StringBuffer msg = new StringBuffer();
        printStatus = mPrinter.getPrintingStatus(msg, 5000);
        handler.obtainMessage(11, msg.toString()).sendToTarget();

    }

    /**
     * The server is called only when checkTime accepts the current range.
     */
    private void query() {
        if (CommonUtils.checkTime(this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim())) {
            loadQryTabBillNew();
        }

    }

    /**
     * The mainBillCode extra is used once: after its query starts, the field is set back to null.
     * Without the extra, the list just starts empty.
     */
    private void initDate() {
        subList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            mainBillCode = intent.getStringExtra("mainBillCode");
            if (!TextUtils.isEmpty(mainBillCode)) {
                etBillCode.setText(mainBillCode);
                query();
                mainBillCode = null;
            }
        }


        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // 选择设备后开始连接
                if (resultCode == RESULT_OK) {
                    // The spinner stays up until the handler receives one of codes 101 to 104,
                    // each of which dismisses it.
                    dialog.setMessage("连接中...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();
                    strBtAddr = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        // Gets the printer instance for this device and hands it the handler, so
                        // connection results come back as messages.
                        mPrinter = PrinterInstance
                                .getPrinterInstance(mDevice, handler);
                        // An unpaired device is paired first, and the connection then opens from
                        // bundReciver once bonding finishes. A device that is already paired
                        // connects straight away.
                        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                            // 注册Receiver来获取蓝牙设备相关的结果
                            IntentFilter intent = new IntentFilter(
                                    BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                            // The receiver is registered before pairing starts, so the bond state
                            // change cannot arrive before anything is listening.
                            registerReceiver(bundReciver, intent);
                            bundBeforeConn(true);
                        } else {
                            bundBeforeConn(false);
                        }
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // 请求打开蓝牙设备
                if (resultCode == RESULT_OK) {
                    // 蓝牙已开启
                    Intent serverIntent = new Intent(PrintActivityNew.this, DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    // 用户不允许打开蓝牙
                    Log.e("ZS", "BT not enabled");
                    Toast.makeText(PrintActivityNew.this, "未能打开蓝牙，请到设置界面打开", Toast.LENGTH_SHORT).show();
                }
                break;
            // A scanned code replaces the bill-code input and runs the same checked query as the
            // query button.
            case SCAN: {
                if (resultCode == RESULT_OK && data != null) {
                    String code = data.getStringExtra("Code");
                    etBillCode.setText(code);
                    query();
                }
            }
            break;

        }
    }

    /**
     * With true, pairing is started through BluetoothDevice.createBond, looked up by reflection,
     * and the connection then waits for bundReciver to see BOND_BONDED. Reflection errors are only
     * printed, so no connection thread starts in that case. With false, the connection thread
     * starts at once.
     */
    private void bundBeforeConn(boolean boolFlag) {
        if (boolFlag) {
            Method createBoundMethod;
            try {
                createBoundMethod = BluetoothDevice.class
                        .getMethod("createBond");
                createBoundMethod.invoke(mDevice);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            new ConnectThread().start();
        }

    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Passes subList itself, so the task marks the displayed entries as printed and onPostExecute
     * refreshes that same list.
     */
    public void print() {//开始打印

        PrintTask task = new PrintTask(subList);
        task.execute();
    }

    /**
     * When the inherited scanner is null, this opens ZXingActivity, whose result comes back under
     * SCAN. Otherwise it restarts the scanner.
     */
    @Override
    protected void startScan() {
        if (scanner == null) {
            Intent intent = new Intent(this, ZXingActivity.class);
            startActivityForResult(intent, SCAN);
        } else {
            scanner.stop();
            scanner.start();
        }
    }

    private class PrintTask extends AsyncTask<Integer, String, String> {

        private List<PrintEntity2> recEntities;


        /**
         * 实例化方法
         */
        public PrintTask(List<PrintEntity2> recEntities) {
            this.recEntities = recEntities;

        }

        /**
         * Reuses the ProgressDialog from connecting; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("正在打印");
            dialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The status query blocks this background thread before any bytes go out. The fixed
            // command below is then sent once per run, ahead of all pages.
            getPrinterStatus();
            // 发送打印机控制指令
            mPrinter.sendBytesData(new byte[]{0x1b, (byte) 0xfb, (byte) 0x73, (byte) 0x75, (byte) 0x74, (byte) 0x35, (byte) 0x36, (byte) 0x69, (byte) 0x74, (byte) 0x7a, (byte) 0x78, (byte) 0x00});

            if (recEntities == null || recEntities.size() == 0) {
                toast("打印列表空了");
            } else {
                for (PrintEntity2 entity : recEntities) {
                    // Main pages need both the bill-code checkbox and POST_FLAG 1. The QianShou
                    // page follows the LiuCunLian page for the same entry, unless only LiuCunLian
                    // was asked for.
                    if (isBillCodePint && entity.getPOST_FLAG() == 1) {
                        PrintPageLiuCunLian printPageLiuCunLian = new PrintPageLiuCunLian(PrintActivityNew.this, entity);
                        printPageLiuCunLian.doPrint(mPrinter);
                        if (!onlyPrintLiuCunLian) {
                            PrintPageQianShou printPageQianShou = new PrintPageQianShou(PrintActivityNew.this, entity);
                            printPageQianShou.doPrint(mPrinter);
                        }
                    }
                    if (isSubBillCodePrint && !onlyPrintLiuCunLian) {
                        printSubBill(entity);
                    }
                    // Each entry in the list is marked printed, including one for which no page
                    // was sent.
                    entity.setHasPrinted(true);
                }
                // Cleared at the end of a run over a non-empty list; preparePrint clears it when
                // no run starts.
                onlyPrintLiuCunLian = false;
            }

            return null;
        }

        /**
         * Sub-bill pages follow the children, not the comma string: one page per checked child,
         * with the child's index j passed to doPrint. Each page first copies that child's code
         * into billCodeSub. So with children A, B and C and only A and C checked, pages go out for
         * A at index 0 and C at index 2, and billCodeSub ends as "C". The outer check needs only a
         * non-empty billCodeSub, which still holds on a later run.
         */
        private void printSubBill(PrintEntity2 entity) {
            String subBill = entity.getBillCodeSub();
            if (subBill != null && !"".equals(subBill)) {
                for (int j = 0; j < entity.getChilds().size(); j++) {
                    if (entity.getChilds().get(j).isChecked()) {
                        entity.setBillCodeSub(entity.getChilds().get(j).getSubBillCode());
                        PrintPageSubBill printPageSubBill = new PrintPageSubBill(PrintActivityNew.this, entity);
                        printPageSubBill.doPrint(mPrinter, j);
                    }
                }
            } else {
                Log.i("ZS", entity.getBillCode() + "没有子单");
            }

        }

        private void circlePrint(PrintEntity2 entity) {
            PrintPageSubBill printPageSubBill = new PrintPageSubBill(PrintActivityNew.this, entity);
            printPageSubBill.doPrint(mPrinter, startPageSubCode);
            startPageSubCode++;
            if (startPageSubCode <= endPageSubCode) {
                circlePrint(entity);
            }
        }

        /**
         * Runs on the main thread, so the list can be refreshed here to show the hasPrinted
         * changes made in the background before the dialog is closed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            Toast.makeText(PrintActivityNew.this, "打印成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * openConnection runs off the main thread. Its outcome reaches the handler that was given to
     * getPrinterInstance.
     */
    class ConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (mPrinter != null)
                mPrinter.openConnection();
        }
    }


}
