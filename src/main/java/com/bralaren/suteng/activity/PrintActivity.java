/*
 * Lets a user search waybills by bill code and time range, select rows in a list, print them on a
 * Bluetooth printer and report the printed sub codes to the server. The connection runs from
 * findDevice through DeviceListActivity and onActivityResult, optionally pairing through
 * bundReciver, to ConnectThread. The PrinterInstance is created with handler, which also receives
 * status message 11 and updates the shared BaseApplication.isConnected flag and the device label.
 * A query fills subList, which SubCodesAdapter shows, with POST_FLAG marking selection. Printing
 * hands the flagged rows to PrintTask, which prints off the UI thread and appends sub codes to
 * hasPrintsb before uploadPrinted sends and clears it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.bralaren.suteng.asynctask.BaseAsyncTask;
import com.bralaren.suteng.asynctask.HasPrintTask;
import com.bralaren.suteng.asynctask.QryTabBillNewAsyncTask;
import com.bralaren.suteng.dao.RePrintDao;
import com.bralaren.suteng.dialog.DateTimePickerDialog;
import com.bralaren.suteng.dialog.LayoutEdiText;
import com.bralaren.suteng.dialog.PrintSubBillDialog;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.entity.RePrintEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Printer.PrintPageLiuCunLian;
import com.bralaren.suteng.util.Printer.PrintPageQianShou;
import com.bralaren.suteng.util.Printer.PrintPageSubBill;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.WithHeaderListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintActivity extends ScanBaseActivity implements View.OnClickListener {

	private static final String TAG = PrintActivity.class.getSimpleName();
	@Bind(R.id.etStartTime)
	EditText etStartTime;
	@Bind(R.id.leStartTime)
	LayoutEdiText leStartTime;
	@Bind(R.id.etEndTime)
	EditText etEndTime;
	@Bind(R.id.leEndTime)
	LayoutEdiText leEndTime;
	/**
	 * Kept equal to cbBillCodePrint by its listener; PrintTask reads it to decide whether the two
	 * main-bill pages print.
	 */
	public boolean isBillCodePint = true;
	@Bind(R.id.cbBillCodePrint)
	CheckBox cbBillCodePrint;
	@Bind(R.id.cbSubBillCodePrint)
	CheckBox cbSubBillCodePrint;
	/**
	 * Kept equal to cbSubBillCodePrint by its listener; PrintTask reads it to decide whether
	 * sub-bill pages print.
	 */
	public boolean isSubBillCodePrint = true;
	/**
	 * Address returned by DeviceListActivity, stored before checkBluetoothAddress validates it.
	 */
	public String strBtAddr = null;
	@Bind(R.id.printScan)
	ImageButton printScan;
	private ProgressDialog dialog;
	private WithHeaderListView lv;

	private SubCodesAdapter adapter;
	private List<PrintEntity2> subList;

	/**
	 * Comma-terminated list of printed sub codes. It is appended to on PrintTask's worker thread
	 * and emptied by uploadPrinted on the UI thread.
	 */
	private StringBuffer hasPrintsb = new StringBuffer();

	private BluetoothAdapter btAdapter;
	private EditText etBillCode;
	private Button btnSearch, btnSelectAll, btnPrint, btnQurey;

	private ImageView titleBack;
	private TextView titleName;

	private TextView tvDevice;


	/**
	 * Bill code taken from the launching intent. setConnView writes it back into etBillCode
	 * whenever it is non-empty, and uploadPrinted sends it as the main code.
	 */
	private String mainBillCode;
	List<RePrintEntity> list;

	/**
	 * Last value from getPrintingStatus, written on the worker thread; message 11 produces a toast
	 * only when it is non-zero.
	 */
	private static int printStatus = 1;

	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	/**
	 * Static, so the chosen device and printer outlive this activity instance and are used again
	 * while BaseApplication.isConnected stays true.
	 */
	public static BluetoothDevice mDevice;
	private static PrinterInstance mPrinter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print);
		ButterKnife.bind(this);
		initView();

		initEvent();
		initTimeData();
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		dialog = new ProgressDialog(this);
		initDate();
		// The connected flag is shared through BaseApplication, so a printer already connected
		// skips the device search.
		if (!BaseApplication.isConnected) {
			findDevice();
		}
	}

	private void initEvent() {
		cbBillCodePrint.setOnCheckedChangeListener(new CompoundButton.
				OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (cbBillCodePrint.isChecked()) {
					isBillCodePint = true;
				} else {
					isBillCodePint = false;
				}

			}
		});

		// Setting the box after its listener is attached keeps box and flag in step. If the box is
		// already checked, no change event fires and the flag keeps its true default.
		cbBillCodePrint.setChecked(true);

		cbSubBillCodePrint.setOnCheckedChangeListener(new CompoundButton.
				OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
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
	}

	/**
	 * Fills the default range from yesterday 08:00:00 to today 08:00:00.
	 */
	private void initTimeData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so DATE - 1 on the first of a month rolls back. On March
		// 1 the start becomes the last day of February at 08:00:00.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) - 1, 8, 0, 0);
		String dateTime = sdf.format(calendar.getTime());
		etStartTime.setText(dateTime);

		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DATE), 8, 0, 0);
		String dateTime2 = sdf2.format(calendar2.getTime());
		etEndTime.setText(dateTime2);

	}

	@OnClick({R.id.leStartTime, R.id.leEndTime})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.leStartTime:
				if (CommonUtils.isFastClick(500)) {
					return;
				}
				DateTimePickerDialog startTimeDialog = new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
					@Override
					public void selectClick() {
						CommonUtils.checkTime(PrintActivity.this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
					}
				});
				startTimeDialog.dateTimePicKDialog(etStartTime, -1);
				break;
			case R.id.leEndTime:
				if (CommonUtils.isFastClick(500)) {
					return;
				}
				DateTimePickerDialog startTimeDialog2 = new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
					@Override
					public void selectClick() {
						CommonUtils.checkTime(PrintActivity.this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
					}
				});

				startTimeDialog2.dateTimePicKDialog(etEndTime, -1);
				break;
		}
	}

	/**
	 * Codes 101 to 104 set BaseApplication.isConnected, true only for 101, and close the progress
	 * dialog. Codes -3 to 0 only show a toast. Every message ends in setConnView, so the device
	 * label follows the flag.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					BaseApplication.isConnected = true;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(PrintActivity.this, "打印机连接成功", Toast.LENGTH_SHORT).show();
					break;
				case 102:
					BaseApplication.isConnected = false;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(PrintActivity.this, "连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
					break;
				case 103:
					BaseApplication.isConnected = false;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(PrintActivity.this, "连接关闭", Toast.LENGTH_SHORT).show();
					break;
				case 104:
					BaseApplication.isConnected = false;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(PrintActivity.this, "未连接到打印机，请检查设备", Toast.LENGTH_SHORT).show();
					break;

				case -1:
					Toast.makeText(PrintActivity.this, "打印机通信异常常，请检查蓝牙连接!", Toast.LENGTH_SHORT).show();
					break;

				case -2:
					Toast.makeText(PrintActivity.this, "打印机缺纸!", Toast.LENGTH_SHORT).show();
					break;

				case -3:
					Toast.makeText(PrintActivity.this, "打印机开盖!", Toast.LENGTH_SHORT).show();
					break;

				case 0:
					Toast.makeText(PrintActivity.this, "打印机通信正常!", Toast.LENGTH_SHORT).show();
					break;
				// Case 11 falls through to default, which only breaks.
				case 11:
					// 打印机状态查询结果
					if (printStatus != 0) {
						Toast.makeText(PrintActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
				default:
					break;
			}
			setConnView();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the label from the shared flag each time the activity comes back to the front.
		setConnView();
	}


	public void loadQryTabBillNew() {
		// isSingle is reset first, so only a one-row result switches PrintTask to range printing.
		isSingle=false;
		AbsBaseAsyncTask<PrintEntity2> task = new QryTabBillNewAsyncTask(new AbsHttpCallBack<List<PrintEntity2>>(this, "正在查询") {
			@Override
			public void onSucess(HttpFilter<List<PrintEntity2>> httpFilter) {
				List<PrintEntity2> mainEntity = httpFilter.getData();
				// A non-empty result replaces subList's contents in place. The adapter holds this
				// same list, so notifyDataSetChanged shows the new rows.
				if (mainEntity != null && mainEntity.size() > 0) {
					subList.clear();
					subList.addAll(mainEntity);
					adapter.notifyDataSetChanged();
					// For a single result the default sub-bill range is index 0 to one less than the
					// number of comma-separated sub codes. For "A,B,C" that is 0..2. The row is also marked
					// selected so adapter.print() picks it up.
					if (mainEntity.size() == 1) {
						isSingle=true;
						startPageSubCode = 0;
						String[] subBillCode = TextUtils.isEmpty(mainEntity.get(0).getBillCodeSub()) ? new String[0] : mainEntity.get(0).getBillCodeSub().split(",");
						endPageSubCode = subBillCode.length - 1;
						mainEntity.get(0).setPOST_FLAG(1);
						// The commit handler refuses to print without a connection. Otherwise it
						// sets the range, sets up the 80 mm page and prints the selected rows
						// through the adapter.
						printSubBillDialog = new PrintSubBillDialog(PrintActivity.this, new PrintSubBillDialog.PrintListener() {
							@Override
							public void OnCommit(int etStartPage, int etEndPage) {
								if (!BaseApplication.isConnected) {
									Toast.makeText(PrintActivity.this, "请先连接到打印机", Toast.LENGTH_SHORT).show();
									return;
								}
								// Dialog page numbers are two above sub-code indices: start 2 and
								// end 4 become indices 0 to 2.
								startPageSubCode = etStartPage - 2;
								endPageSubCode = etEndPage - 2;
								mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_80mm, 600, 720);
								adapter.print();
								printSubBillDialog.dismiss();
							}
						}, TextUtils.isEmpty(mainEntity.get(0).getBillCodeSub()) ? "" : mainEntity.get(0).getBillCodeSub());
						printSubBillDialog.show();
					}

				} else {
					// A null or empty result leaves the previous rows in the list.
					PrintActivity.this.toast("未查询到数据");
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
		// userName comes from the logged-in user held by baseApp.
		params.put("userName", baseApp.getUser_2().getEmpName());

		task.execute(params);
	}

	/**
	 * With Bluetooth off, the system enable request is shown and its REQUEST_ENABLE_BT result
	 * opens DeviceListActivity. With Bluetooth on, DeviceListActivity opens directly. In both
	 * cases the choice returns as REQUEST_CONNECT_DEVICE.
	 */
	private void findDevice() {
		// If BT is not on, request that it be enabled.
		if (!btAdapter.isEnabled()) {
			Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
			Intent openIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(openIntent, REQUEST_ENABLE_BT);
		} else {
			// 开启查找设备
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		}
	}

	private void setConnView() {
		// mDevice.getName() is read only while the flag is true; mDevice is assigned only when a
		// device is chosen in onActivityResult.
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
		lv = (WithHeaderListView) findViewById(R.id.lv_print);
		subList = new ArrayList<>();
		// The adapter is given subList itself, so later clear and addAll calls on subList are what
		// the list shows.
		adapter = new SubCodesAdapter(this, subList);
		lv.setAdapter(adapter);

		btnSearch = (Button) findViewById(R.id.btn_print_search);
		btnSearch.setOnClickListener(this);

		btnPrint = (Button) findViewById(R.id.btn_print_print);
		btnPrint.setOnClickListener(this);

		btnQurey = (Button) findViewById(R.id.btn_print_query);
		btnQurey.setOnClickListener(this);

		btnSelectAll = (Button) findViewById(R.id.btn_print_selectAll);
		btnSelectAll.setOnClickListener(this);

		etBillCode = (EditText) findViewById(R.id.et_print_no);

		titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("打印");

		tvDevice = (TextView) findViewById(R.id.tv_deviceName);
		setConnView();
	}

	@Override
	public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {
		if (message == null) {
			ToastUtils.show(this, "未查找到数据");
		} else if (message.getStauts() != com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			if (message.getStauts() == com.bralaren.suteng.entity.Message.UPLOAD_SUCCESS) {
				ToastUtils.show(this, "上传成功！");
				btnPrint.setEnabled(true);
			} else {
				Toast.makeText(PrintActivity.this, message.getMsg() + message.getStauts(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Count of selected rows as kept by the adapter. The print button only prints while it is
	 * above zero.
	 */
	private int printCount = 0;

	/**
	 * 从本地数据库查询补打数据
	 */
	private void getPrintEntity() {
		RePrintDao tPrintDao = new RePrintDao(this);
		// The ? placeholder binds mainBillCode as a query argument; the matching rows are kept in
		// list.
		list = tPrintDao.rawQuery("select * from tab_reprint where bill_Code = ?", new String[]{mainBillCode});
		Log.i("123", "本地数据库查出：==========================================>" + list.toString());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				this.finish();
				break;

			case R.id.btn_print_query:
				query();
				break;

			case R.id.btn_print_search:
				findDevice();
				break;

			case R.id.btn_print_print:


				// Printing needs both the shared connected flag and a positive printCount. The
				// page is set to 80 mm, 600 by 720, before the adapter gathers the flagged rows.
				if (BaseApplication.isConnected) {
					if (printCount > 0) {
						mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_80mm, 600,720);
						adapter.print();
					} else {
						ToastUtils.show(this, "无可打印内容");
					}
				} else {
					Toast.makeText(this, "请先连接到打印机", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btn_print_selectAll:
				if (subList != null && subList.size() > 0) {
					// selectALL records the last toggle, not the rows' actual state, so after
					// single taps the next press still flips opposite to the last toggle.
					// printCount then moves through getView as the rows redraw.
					if (!selectALL) {
						selectALL = true;
						for (int i = 0; i < subList.size(); i++) {
							subList.get(i).setPOST_FLAG(1);
						}
						adapter.notifyDataSetChanged();
					} else {
						selectALL = false;
						for (int i = 0; i < subList.size(); i++) {
							subList.get(i).setPOST_FLAG(0);
						}
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
		}
	}

	private boolean selectALL = false;

	/**
	 * getPrintingStatus is given a limit of 5000 and may block. It is called only from PrintTask's
	 * background thread, and handler turns the text into a toast.
	 */
	private void getPrinterStatus() {
		StringBuffer msg = new StringBuffer();
		printStatus = mPrinter.getPrintingStatus(msg, 5000);
		handler.obtainMessage(11, msg.toString()).sendToTarget();
	}

	private void query() {
		// An invalid range, as judged by checkTime, stops the query. Both the query button and a
		// scan result come through here.
		if (CommonUtils.checkTime(this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim())) {
			loadQryTabBillNew();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// The list starts empty. The intent's bill code only prefills the search field and does
		// not start a query.
		subList.clear();
		Intent intent = getIntent();
		if (intent != null) {
			mainBillCode = intent.getStringExtra("mainBillCode");
			if (!TextUtils.isEmpty(mainBillCode)) {
				etBillCode.setText(mainBillCode);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CONNECT_DEVICE:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == RESULT_OK) {
					// This spinner is closed by handler when one of the connection messages 101 to
					// 104 arrives.
					dialog.setMessage("连接中...");
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
					// Get the device MAC address
					strBtAddr = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// Get the BLuetoothDevice object
					if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
						mDevice = btAdapter.getRemoteDevice(strBtAddr);
						mPrinter = PrinterInstance.getPrinterInstance(mDevice, handler);
						// An unpaired device is paired first. The receiver is registered before
						// createBond is called so that the state change is not missed, and it
						// starts the connection once the device is bonded.
						if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
							IntentFilter bundFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
							registerReceiver(bundReciver, bundFilter);
							//先执行配对操作
							bundBeforeConn(true);
						} else {
							//直接执行连接
							bundBeforeConn(false);
						}
					}
				}
				break;

			case REQUEST_ENABLE_BT:


				// When the request to enable Bluetooth returns
				if (resultCode == RESULT_OK) {
					// Bluetooth is now enabled, so set up a session
					Intent serverIntent = new Intent(this, DeviceListActivity.class);
					startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
				} else {
					// User did not enable Bluetooth or an error occurred
					Log.e("ZS", "BT not enabled");
					Toast.makeText(this, "未能打开蓝牙，请到设置界面打开", Toast.LENGTH_SHORT).show();
				}
				break;
			case SCAN:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						//获取扫描到的运单号
						String code = data.getStringExtra("Code");
						etBillCode.setText(code);
						query();
					}
				}
				break;

		}
	}

	/**
	 * Runs openConnection on its own thread instead of the UI thread. The printer was created with
	 * handler, which is where connection messages are handled.
	 */
	class ConnectThread extends Thread {

		public ConnectThread() {
			super();
		}

		@Override
		public void run() {
			super.run();
			if (mPrinter != null) {
				mPrinter.openConnection();
			}

		}
	}

	/**
	 * Registered only while a pairing is pending. BOND_NONE closes any connection and unregisters
	 * the receiver. BOND_BONDED starts ConnectThread and unregisters it. BOND_BONDING is ignored.
	 */
	private BroadcastReceiver bundReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bond events for any device other than mDevice are ignored.
				if (mDevice.equals(device)) {
					switch (device.getBondState()) {
						case BluetoothDevice.BOND_NONE: //10
							if (mPrinter != null) {
								mPrinter.closeConnection();
							}
							unregisterReceiver(bundReciver);
							break;
						case BluetoothDevice.BOND_BONDING://11
							break;
						case BluetoothDevice.BOND_BONDED://12
							if (mPrinter != null) {
								new ConnectThread().start();
								unregisterReceiver(bundReciver);
							}
							break;
					}
				}
			}
		}
	};

	/**
	 * createBond is invoked by reflection, and any failure is only printed, so the connection then
	 * depends on bundReciver seeing BOND_BONDED. Without pairing, the connection starts at once.
	 */
	private void bundBeforeConn(boolean needBund) {
		if (needBund) {
			try {
				Method createBound = BluetoothDevice.class.getMethod("createBond");
				createBound.invoke(mDevice);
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

	private void uploadPrinted() {

		if (hasPrintsb.length() > 0) {
			// drops the comma after the last printed sub code
			hasPrintsb.deleteCharAt(hasPrintsb.length() - 1);
		}

		Log.e("ZS", "====" + hasPrintsb.toString());
		Log.e("ZS", "删除前" + hasPrintsb.toString());

		// Sends mainBillCode with the printed sub codes and then empties the buffer, so the next
		// upload starts blank.
		HasPrintTask task = new HasPrintTask(this, BaseAsyncTask.UPLOAD_BILL);
		task.execute(mainBillCode, hasPrintsb.toString());

		// toString() was taken before this delete, so clearing the buffer does not change what the
		// task sends.
		hasPrintsb.delete(0, hasPrintsb.length());

		Log.e("ZS", "删除后" + hasPrintsb.toString());
	}

	/**
	 * Shows entities, which is subList itself. Each row's selection is stored in its POST_FLAG: 1
	 * for selected, 0 for not.
	 */
	class SubCodesAdapter extends BaseAdapter {
		private List<PrintEntity2> entities;
		private Context context;

		public SubCodesAdapter(Context context, List<PrintEntity2> entities) {
			this.entities = entities;
			this.context = context;
		}

		public void setEntities(List<PrintEntity2> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PrintEntity2 entity = entities.get(position);
			entity.setNumberOfcase(position + 1);
			View view = LayoutInflater.from(context).inflate(R.layout.sub_list_item, null);
			TextView subCodeTv = (TextView) view.findViewById(R.id.subcode_tv);
			TextView subPrinted = (TextView) view.findViewById(R.id.tv_sub_printed);
			final ImageView checkBox = (ImageView) view.findViewById(R.id.sub_checkbox);

			TextView tvDestination = (TextView) view.findViewById(R.id.tvDestination);//目的地
			TextView tvDestinationSide = (TextView) view.findViewById(R.id.tvDestinationSide);//派送点
			TextView tvPiceNum = (TextView) view.findViewById(R.id.tvPiceNum);//件数
			TextView tvWeight = (TextView) view.findViewById(R.id.tvWeight);//重量
			TextView tvDate = (TextView) view.findViewById(R.id.tvDate);//日期

			subCodeTv.setText(entity.getBillCode());
			tvDestination.setText(entity.getDestination());
			tvDestinationSide.setText(entity.getDispatchSite());
			tvPiceNum.setText(entity.getPieceNumber());
			tvWeight.setText(entity.getWeight() + "");
			tvDate.setText(entity.getRegisterDate());

			//复选框被点击 保存复选框值
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap toggles the flag between 0 and 1 and swaps the icon. Any other flag
					// value is left as it is.
					if (entities.get(position).getPOST_FLAG() == 0) {
						entities.get(position).setPOST_FLAG(1);
						printCount++;
						checkBox.setImageResource(R.drawable.print_lable_select);

					} else if (entities.get(position).getPOST_FLAG() == 1) {
						entities.get(position).setPOST_FLAG(0);
						printCount--;
						checkBox.setImageResource(R.drawable.print_lable);
					}
				}
			});
			//复选框显示
			if (entity.getPOST_FLAG() == 0) {
				if (printCount != 0) {
					printCount -= 1;
				}

				checkBox.setImageResource(R.drawable.print_lable);

			} else {
				printCount++;
				checkBox.setImageResource(R.drawable.print_lable_select);
			}

			// hasPrinted is set by PrintTask, so the label appears once its onPostExecute
			// refreshes the list.
			if (entity.isHasPrinted()) {
				subPrinted.setText("已打印");
				Log.e("ZS", hasPrintsb.toString());
			} else {
				subPrinted.setText("");
			}
			return view;
		}

		/**
		 * Gathers the flagged rows into a separate list, which PrintTask works through in list
		 * order.
		 */
		public void print() {
			List<PrintEntity2> list = new ArrayList<>();
			for (int i = 0; i < entities.size(); i++) {
				if (entities.get(i).getPOST_FLAG() == 1) {
					list.add(entities.get(i));
				}
			}
			PrintTask task = new PrintTask(list);
			task.execute();
		}
	}

	/**
	 * Talks to the printer on the AsyncTask worker thread. It touches the UI only in onPreExecute
	 * and onPostExecute, through runOnUiThread, and through handler.
	 */
	private class PrintTask extends AsyncTask<Integer, String, String> {

		private List<PrintEntity2> recEntities;

		public PrintTask(List<PrintEntity2> recEntities) {
			this.recEntities = recEntities;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("正在打印");
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Status is read here, off the UI thread, and only produces a toast; it never stops
			// the print that follows.
			getPrinterStatus();
			// A fixed command sequence is sent to the printer before any page of the batch.
			mPrinter.sendBytesData(new byte[]{0x1b, (byte) 0xfb, 0x73, 0x75, 0x74, 0x35, 0x36, 0x69, 0x74, 0x7a, 0x78, 0x00});

			if (recEntities == null || recEntities.size() == 0) {
				// doInBackground has no Looper: the toast goes to the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toast("打印列表空了");
					}
				});
			} else {
				// For each entity: the two main-bill pages when isBillCodePint is set, then its
				// sub pages when isSubBillCodePrint is set. The row is marked printed even when
				// both flags are off.
				for (PrintEntity2 entity : recEntities) {

					if (isBillCodePint) {// 打印主单
						//留存联
						PrintPageLiuCunLian printPageLiuCunLian = new PrintPageLiuCunLian(PrintActivity.this, entity);
						printPageLiuCunLian.doPrint(mPrinter);
						//签收联
						PrintPageQianShou printPageQianShou = new PrintPageQianShou(PrintActivity.this, entity);
						printPageQianShou.doPrint(mPrinter);
					}

					if (isSubBillCodePrint) {// 打印子单
						printSubBill(entity);
					}

					entity.setHasPrinted(true);
				}
			}
			return null;
		}

		/**
		 * Each sub page is printed by briefly putting one code into the entity's billCodeSub; the
		 * full comma list is restored at the end. On the multi-row path, "A,B" prints A at index 0
		 * and B at index 1 and appends "A,B," to hasPrintsb.
		 */
		private void printSubBill(PrintEntity2 entity) {
			String subBill = entity.getBillCodeSub();

			if (subBill == null || "".equals(subBill)) {
				Log.i("ZS", entity.getBillCode() + "没有子单");
			} else {
				String[] subBillCodeNum = subBill.split(",");
				if (isSingle) {
					// circlePrint leaves startPageSubCode one past the range. Restoring it keeps
					// the chosen range for the next print of the same row.
					int savedStart = startPageSubCode;
					circlePrint(entity, subBillCodeNum);
					startPageSubCode = savedStart;
				} else {
					for (int startPage = 0; startPage < subBillCodeNum.length; startPage++) {
						entity.setBillCodeSub(subBillCodeNum[startPage]);
						PrintPageSubBill printPageSubBill = new PrintPageSubBill(PrintActivity.this, entity);
						printPageSubBill.doPrint(mPrinter, startPage);
						hasPrintsb.append(subBillCodeNum[startPage]).append(",");
					}
				}
				entity.setBillCodeSub(subBill);
			}
		}

		/**
		 * Runs at least once, then repeats while startPageSubCode <= endPageSubCode. Start 1 and
		 * end 3 print 1, 2 and 3 and leave the field at 4. Recursion depth equals the page count.
		 * Each page carries its own sub code; an index past the list names none and prints nothing.
		 */
		private void circlePrint(final PrintEntity2 entity, String[] subBillCodeNum) {
			if (startPageSubCode < subBillCodeNum.length) {
				entity.setBillCodeSub(subBillCodeNum[startPageSubCode]);
				PrintPageSubBill printPageSubBill = new PrintPageSubBill(PrintActivity.this, entity);
				printPageSubBill.doPrint(mPrinter, startPageSubCode);
				hasPrintsb.append(subBillCodeNum[startPageSubCode]).append(",");
			}
			// The index advances even when it had no code, so the recursion still stops at
			// endPageSubCode.
			startPageSubCode++;
			if (startPageSubCode <= endPageSubCode) {
				circlePrint(entity, subBillCodeNum);
			}
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			adapter.notifyDataSetChanged();

			dialog.dismiss();
			uploadPrinted();
			Toast.makeText(PrintActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Zero-based sub-code range, read only when isSingle is true. It is set from the query result
	 * and the dialog and advanced by circlePrint.
	 */
	int startPageSubCode = 0;
	int endPageSubCode = 0;
	boolean isSingle = false;
	PrintSubBillDialog printSubBillDialog;


	/**
	 * 调用扫描
	 */
	@Override
	protected void startScan() {
		// With no scanner from the base class, ZXingActivity is started and its code comes back as
		// SCAN in onActivityResult. Otherwise the existing scanner is stopped and then started
		// again.
		if (scanner == null) {
			Intent intent = new Intent(this, ZXingActivity.class);
			startActivityForResult(intent, SCAN);
		} else {
			scanner.stop();
			scanner.start();
		}
	}

}
