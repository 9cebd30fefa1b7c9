/*
 * Screen for querying problem shipments by bill code, site table, time type and a time range. The
 * shared params map holds the query: initData seeds defaults, the radio handlers swap tabName and
 * timeType, and the commit button copies in the bill code and both times. The commit button calls
 * checkTime before loadData. loadData builds rows on a worker thread and posts a message code to
 * handler. On the UI thread, handler refills problemQryListData and the DetailsListView from those
 * rows. A tapped row opens ProblemResolveItemActivity with the matching entity.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dialog.DateTimePickerDialog;
import com.bralaren.suteng.dialog.LayoutEdiText;
import com.bralaren.suteng.entity.ProblemQryEntity;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemQueryActivity extends ScanBaseActivity implements View.OnClickListener {

	ImageButton title_back;
	TextView title_name;
	EditText problemBillcode;
	ImageButton problemScan;
	RadioGroup rgRecAndSend, rgRegistrationAndRecovery;
	RadioButton brRecSite, brSendSite, brRegistrationTime, brRecoveryTime;
	EditText etQueryStartTime, etQueryEndTime;
	Button btCommit;
	LayoutEdiText lyQueryStartTime, lyQueryEndTime;
	/**
	 * Query sent to the server as one JSON string under the key "rec". Entries persist across
	 * submits, so each commit only overwrites billCode, startTime and endTime and keeps the last
	 * tabName and timeType.
	 */
	Map<String, String> params = new HashMap<String, String>();

	DetailsListView problemList;
	/**
	 * titles and columns are parallel arrays: titles[i] is the header shown for the row-map key
	 * columns[i] that fillProblemListView fills.
	 */
	private String titles[] = { "运单号", "状态", "类型", "时间", "图片", "问题原因" };
	private String columns[] = { "bill_code", "flag", "problem_type", "problem_date", "img",
			"problem_reason" };
	/**
	 * Read by onDetailsClick by row index, so its order must match the rows passed to the list
	 * view.
	 */
	public List<ProblemQryEntity> problemQryListData = new ArrayList<ProblemQryEntity>();

	// 登记时间
	public static final int RegistrationTime = 0;
	// 回复时间
	public static final int RecoveryTime = 1;

	// 接货网点TAB_SCAN_REC
	public static final int RecSite = 0;
	// 分拨网点TAB_SCAN_DISP
	public static final int SendSite = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_query);
		findViews();
	}

	protected void findViews() {
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("问题件");
		title_back = (ImageButton) this.findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		problemScan = (ImageButton) this.findViewById(R.id.problemScan);
		problemBillcode = (EditText) this.findViewById(R.id.problemBillcode);
		this.scanBillCode = problemBillcode;

		// Widths are in the same order as titles; integer division comes first, so with a
		// screenWidth of 1080 the columns get 432, 432, 648, 216, 216 and 648.
		problemList = (DetailsListView) this.findViewById(R.id.problemList);
		// 宽度
		int[] widths = new int[] { screenWidth / 5 * 2, screenWidth / 5 * 2, screenWidth / 5 * 3, screenWidth / 5,
				screenWidth / 5, screenWidth / 5 * 3 };
		problemList.setWidths(widths);
		problemList.setTitle(titles, columns);

		problemScan.setOnClickListener(this);

		rgRecAndSend = (RadioGroup) this.findViewById(R.id.rgRecAndSend);
		rgRegistrationAndRecovery = (RadioGroup) this.findViewById(R.id.rgRegistrationAndRecovery);
		brRecSite = (RadioButton) this.findViewById(R.id.brRecSite);
		brSendSite = (RadioButton) this.findViewById(R.id.brSendSite);
		brRegistrationTime = (RadioButton) this.findViewById(R.id.brRegistrationTime);
		brRecoveryTime = (RadioButton) this.findViewById(R.id.brRecoveryTime);
		etQueryStartTime = (EditText) this.findViewById(R.id.etQueryStartTime);
		etQueryEndTime = (EditText) this.findViewById(R.id.etQueryEndTime);
		btCommit = (Button) this.findViewById(R.id.btCommit);
		lyQueryStartTime = (LayoutEdiText) this.findViewById(R.id.lyQueryStartTime);
		lyQueryEndTime = (LayoutEdiText) this.findViewById(R.id.lyQueryEndTime);

		brRecSite.setOnClickListener(this);
		brSendSite.setOnClickListener(this);
		brRegistrationTime.setOnClickListener(this);
		brRecoveryTime.setOnClickListener(this);
		etQueryStartTime.setOnClickListener(this);
		etQueryEndTime.setOnClickListener(this);
		btCommit.setOnClickListener(this);
		lyQueryStartTime.setOnClickListener(this);
		lyQueryEndTime.setOnClickListener(this);

		// 初始化数据
		initData();
	}

	/**
	 * Seeds the form with the receiving-site table, registration time and a window from yesterday
	 * 08:00:00 to today 08:00:00. params gets no timeType here; CheckTime adds it only when a time
	 * radio button is clicked.
	 */
	private void initData() {
		brRecSite.setChecked(true);
		brRegistrationTime.setChecked(true);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Calendar is lenient, so on the first of a month DATE - 1 rolls back to the last day of
		// the previous month instead of failing.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) - 1, 8, 0, 0);

		String dateTime = sdf.format(calendar.getTime());

		etQueryStartTime.setText(dateTime);

		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DATE), 8, 0, 0);

		String dateTime2 = sdf2.format(calendar2.getTime());
		etQueryEndTime.setText(dateTime2);

		// Reads the times back from the fields so that params and the display start identical.
		params.put("startTime", etQueryStartTime.getText().toString().trim());
		params.put("endTime", etQueryEndTime.getText().toString().trim());

		params.put("tabName", "tab_scan_rec");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {
	}

	/**
	 * Handles the scanner result: the code is shown first, and the base class's scanCheck then
	 * decides whether scanComplete runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SCAN && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("Code");
				problemBillcode.setText(code);
				if (scanCheck(code, true)) {
					scanComplete(code);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// 返回
			this.finish();
			break;
		case R.id.problemScan:
			startScan();
			break;
		// Each site or time button clears the bill code, so the next query is by range unless a
		// code is typed or scanned again.
		case R.id.brRecSite:
			problemBillcode.setText("");
			if (brRecSite.isChecked()) {
				CheckRecSite(RecSite);
			}
			break;
		case R.id.brSendSite:
			problemBillcode.setText("");
			// 分拨网店
			if (brSendSite.isChecked()) {
				CheckRecSite(SendSite);
			}

			break;
		case R.id.brRegistrationTime:
			problemBillcode.setText("");
			// 登记时间
			if (brRegistrationTime.isChecked()) {
				CheckTime(RegistrationTime);
			}

			break;
		case R.id.brRecoveryTime:
			problemBillcode.setText("");
			// 回复时间
			if (brRecoveryTime.isChecked()) {
				CheckTime(RecoveryTime);
			}
			break;
		case R.id.lyQueryStartTime:
			problemBillcode.setText("");
			DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);

			// The picker writes into etQueryStartTime; checkTime later parses that text with the
			// yyyy-MM-dd HH:mm:ss pattern.
			dateTimePickerDialog.dateTimePicKDialog(etQueryStartTime, -1);

			break;
		case R.id.lyQueryEndTime:
			problemBillcode.setText("");
			DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(this);
			dateTimePickerDialog2.dateTimePicKDialog(etQueryEndTime, -1);
			etQueryEndTime.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btCommit:

			// Only these three keys are refreshed here; tabName and timeType come from earlier
			// clicks or initData.
			params.put("billCode", problemBillcode.getText().toString().trim());
			params.put("endTime", etQueryEndTime.getText().toString().trim());
			params.put("startTime", etQueryStartTime.getText().toString().trim());
			if (checkTime()) {
				loadData();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 判断开始时间和结束时间能否查询
	 * 
	 * @return
	 */
	private boolean checkTime() {
		// Returns true only when end minus start lies from 0 up to 10 days in milliseconds,
		// showing a toast for each rejection. The limit 10 * 1000 * 60 * 60 * 24 is 864,000,000,
		// which fits in an int. The default window gives 86,400,000 and passes, and equal times
		// give 0 and pass.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date d1 = df.parse(etQueryEndTime.getText().toString().trim());
			Date d2 = df.parse(etQueryStartTime.getText().toString().trim());
			long diff = d1.getTime() - d2.getTime();

			if (diff > 10 * 1000 * 60 * 60 * 24) {
				Toast.makeText(this, "时间差大于10天", Toast.LENGTH_LONG).show();
				return false;
			} else if (diff < 0) {
				Toast.makeText(this, "起始时间不能大于终止时间", Toast.LENGTH_LONG).show();
				return false;
			} else {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Reached only when either field fails to parse; the query is then refused without a
		// toast.
		return false;
	}

	/**
	 * 检查是接货网点还是分拨网点
	 * 
	 * @param flag
	 * @return
	 */
	private boolean CheckRecSite(int flag) {
		// Selects which server table the query reads: RecSite maps to tab_scan_rec and SendSite to
		// tab_scan_disp; other flags leave params unchanged. The result is always true.
		switch (flag) {
		case RecSite:
			params.put("tabName", "tab_scan_rec");
			break;
		case SendSite:
			params.put("tabName", "tab_scan_disp");
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 检查是那种时间
	 * 
	 * @param flag
	 * @return
	 */
	private boolean CheckTime(int flag) {
		// Stores the time type as the strings "0" or "1"; other flags leave params unchanged. The
		// result is always true.
		switch (flag) {
		case RegistrationTime:
			params.put("timeType", "0");
			break;
		case RecoveryTime:
			params.put("timeType", "1");
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Shows the loading layout before starting the thread; every outcome posts a message whose
	 * handling closes it again.
	 */
	public void loadData() {
		CommonUtils.showLoadLayout(ProblemQueryActivity.this, "ProblemQueryActivity");

		// The worker thread collects rows into its own list, and the handler replaces the
		// contents of problemQryListData on the UI thread after message 0.

		Runnable runnable = new Runnable() {

			@Override
			public void run() {

				// With no user, message 3 is sent; handler has no case for 3, so it only closes
				// the loading layout and clears the list.
				User userInfo = baseApp.getUser_2();// 获取登录用户信息

				if (userInfo != null) {

					Map<String, String> map = new HashMap<String, String>();

					map.put("rec", GsonTools.getGson().toJson(params));

					// The whole params map travels as one Gson-serialised JSON value in the "rec"
					// field.
					String result = HttpClientUtil.GetJson_1("/m8/qryProblemByTime.do", map);

					// An empty reply is reported as code 1 and shown as a connection timeout.
					if (!"".equals(result)) {
						JSONObject Obj;
						try {
							Obj = new JSONObject(result);
							String stauts = Obj.optString("stauts");
							String msg = Obj.optString("msg");
							// Only a "stauts" value of "4" counts as success; any other value
							// sends code -1 and shows the server's msg text.
							if ("4".equals(stauts)) {
								List<ProblemQryEntity> rows = new ArrayList<ProblemQryEntity>();
								JSONArray dataArray = Obj.optJSONArray("data");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject dataObj1 = dataArray.getJSONObject(i);
									String billCode = dataObj1.optString("billCode", "");
									String problemType = dataObj1.optString("problemType", "");
									String sendSite = dataObj1.optString("sendSite", "");
									String registerSite = dataObj1.optString("registerSite", "");
									String resisterDate = dataObj1.optString("resisterDate", "");
									String registerMan = dataObj1.optString("registerMan", "");
									String problemReason = dataObj1.optString("problemReason", "");
									// optInt yields 0 for a missing blCheckok, which
									// fillProblemListView shows as unfinished.
									int blDeal = dataObj1.optInt("blCheckok");
									String employeeCode = dataObj1.optString("employeeCode", "");
									String handleEmpcode = dataObj1.optString("handleEmpcode", "");

									ProblemQryEntity problemQryEntity = new ProblemQryEntity(billCode, problemType,
											sendSite, registerSite, resisterDate, registerMan, problemReason,
											blDeal, employeeCode, handleEmpcode);

									rows.add(problemQryEntity);
								}
								// The worker passes its own list to the handler and never touches
								// problemQryListData, so that list is changed only on the UI
								// thread.
								handler.obtainMessage(0, rows).sendToTarget();
							} else {
								Message msg1 = handler.obtainMessage();
								Bundle b = new Bundle();// 存放数据
								b.putString("errorMsg", msg);
								msg1.setData(b);
								msg1.what = -1;
								msg1.sendToTarget();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any parse failure, including a missing data array that throws on
							// length(), becomes code 2 and the JSON error toast.
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	// 填充问题件查询列表数据
	private void fillProblemListView(List<ProblemQryEntity> problemQryListData) {

		// An empty or null result shows the list's no-data state instead of rows.
		if (problemQryListData != null && problemQryListData.size() > 0) {
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			for (ProblemQryEntity entity : problemQryListData) {
				Map<String, String> data = new HashMap<String, String>();
				data.put(columns[0], entity.getBillCode());
				String statues = "";
				// Status text comes from blDeal: 0 is unfinished and every other value is
				// finished.
				if (entity.getBlDeal() == 0) {
					statues = "未完成";
				} else {
					statues = "已完成";
				}
				data.put(columns[1], statues);
				data.put(columns[2], entity.getProblemType());
				data.put(columns[3], entity.getResisterDate());
				String imgPath = "";

				String s = StringUtils.isStrEmpty(imgPath) ? "无" : "有";
				data.put(columns[4], s);
				data.put(columns[5], entity.getProblemReason());
				dataList.add(data);
			}
			problemList.setModel(dataList, true, true);
		} else {
			problemList.noData();
		}
	}

	@Override
	public void onDetailsClick(int index) {
		// The index refers to problemQryListData, which handler fills in the same order used to
		// build the displayed rows.
		Intent intent = new Intent(this, ProblemResolveItemActivity.class);
		intent.putExtra("ProblemQryEntity", problemQryListData.get(index));
		startActivity(intent);
		super.onDetailsClick(index);
	}

	/**
	 * Runs on the UI thread for every worker message: it first closes the loading layout and
	 * empties the list, so a failed query never leaves old rows visible.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CommonUtils.colseLoadLayout(ProblemQueryActivity.this, "ProblemQueryActivity");
			problemList.noData();
			String errorMsg;
			switch (msg.what) {
			case -1:
				errorMsg = msg.getData().getString("errorMsg");
				Toast.makeText(ProblemQueryActivity.this, errorMsg, Toast.LENGTH_LONG).show();
				break;
			case 0:
				@SuppressWarnings("unchecked")
				List<ProblemQryEntity> rows = (List<ProblemQryEntity>) msg.obj;
				// Contents are replaced in place rather than the field being reassigned, so later
				// onDetailsClick lookups use the new rows.
				problemQryListData.clear();
				problemQryListData.addAll(rows);
				fillProblemListView(problemQryListData);
				break;
			case 1:
				Toast.makeText(ProblemQueryActivity.this, R.string.connection_timeOut, Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(ProblemQueryActivity.this, R.string.json_error, Toast.LENGTH_LONG).show();
			}
		}
	};
}
