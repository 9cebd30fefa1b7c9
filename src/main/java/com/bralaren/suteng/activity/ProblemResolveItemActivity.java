/*
 * Shows one problem shipment with its message thread and sends a reply to it. onCreate takes one
 * of two sources: a ProblemQryEntity passed as a serializable extra, or push content split on "α"
 * into 8 or 13 positional fields read through the index constants. Either path fills the views,
 * then loadData fetches the record history on a worker thread and passes the parsed entries to
 * handler, which appends them to list on the UI thread. The send button builds a seven-element
 * parameter array for ProblemResolveItemAsyncTask, and onPostExecuteCallBack decides where to go
 * once the reply returns.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.ProblemMessageAdapter;
import com.bralaren.suteng.asynctask.ProblemResolveItemAsyncTask;
import com.bralaren.suteng.entity.ProblemMessageEntity;
import com.bralaren.suteng.entity.ProblemQryEntity;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on ItemBaseActivity for baseApp and opType, which are used here but not declared, and
 * overrides its onPostExecuteCallBack to receive the result of the send task.
 */
public class ProblemResolveItemActivity extends ItemBaseActivity {
	private TextView tvRegistrationSite;
	private TextView tvPrincipal;
	private TextView tvContactNumber;
	private TextView tvReason;
	private TextView tvReasonContent;
	private TextView tvSend;
	private EditText etReplyContent;
	private ImageButton title_back;
	private TextView title_name;
	/**
	 * Field counts of the two push formats, 8 for the short form and 13 for the long form;
	 * onCreate, resolutionProblemMessage and the send button all branch on these values.
	 */
	public final int PROBLEM = 8;
	public final int RESOLVE_PROBLEM = 13;
	/**
	 * Positions into problemParams for the short format, covering indexes 0 to 7.
	 */
	public final int problemID = 0;
	public final int problemReason = 1;
	public final int regisSite = 2;
	public final int regisManID = 3;
	public final int Phone = 4;
	public final int regisManName = 5;
	public final int times = 6;
	public final int RegisManEnpCode = 7;
	/**
	 * Positions used by the long format. They reuse slots 6 and 7 of the short layout, so times
	 * and ReasonContent name the same field, as do RegisManEnpCode and RecoverManName; which
	 * meaning applies depends on the array length.
	 */
	public final int ReasonContent = 6;
	public final int RecoverManName = 7;
	public final int Status = 8; // 状态
	public final int Recoverytimes = 9; // 回复时间
	public final int enpCode = 10;
	public final int userEmpCode = 11;
	public final int SerViceMsgSite = 12; // 调用方标识，为空表示系统调用，不可回复
	ListView lvReasonContent;
	ProblemMessageAdapter problemMessageAdapter;

	TextView tvNotifySite;
	TextView tvProblemType;
	/**
	 * Push content split on "α"; it is set only on the notification path and stays null when the
	 * screen is opened from a query.
	 */
	String[] problemParams;
	Bundle xgnotification;
	int item;
	String problemTimes = "";
	/**
	 * Non-null only when the screen is opened from a query; loadData chooses its request
	 * parameters on this.
	 */
	Serializable fromProblemQry;
	ProblemQryEntity problemQryEntity;
	/**
	 * Set only by the query send button, so that a successful reply finishes this screen instead
	 * of opening the list.
	 */
	boolean isFromQryProblem = false;
	/**
	 * Backing list shared with problemMessageAdapter; handler adds to it only on the UI thread.
	 */
	List<ProblemMessageEntity> list = new ArrayList<ProblemMessageEntity>();
	String FromProblemQryHandleEmpcode = "";
	ScrollView sv_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_resolve_item);
		Intent intent = getIntent();
		// getExtras is dereferenced directly, so every launch of this screen must carry extras.
		fromProblemQry = intent.getExtras().getSerializable("ProblemQryEntity");
		if (fromProblemQry != null) {
			problemQryEntity = (ProblemQryEntity) fromProblemQry;
			initViewFromProblemQry();
			loadData();
		} else {
			xgnotification = getIntent().getExtras();
			item = xgnotification.getInt("item");
			String content = xgnotification.getString("content");
			problemParams = xgnotification.getString("content").split("α");
			// A push content with fewer than 8 fields cannot fill the short format. This returns before
			// the title bar and list touch listener are set up, so the screen only shows the toast.
			if (problemParams == null || problemParams.length < PROBLEM) {
				Toast.makeText(this, "参数解析出错，请删除这个推送消息", Toast.LENGTH_LONG).show();
				return;
			}
			// Views are filled from the short-format fields first; resolutionProblemMessage then
			// overwrites the reason and principal text when the message has the long format.
			initView(xgnotification);
			resolutionProblemMessage();
			loadData();
		}

		// Reached only when the content parsed or came from a query, so one of the init methods
		// has already set lvReasonContent before the listener below uses it.
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("问题反馈详情");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		sv_root = (ScrollView) findViewById(R.id.sv_root);
		// 列表触摸时阻止外层 ScrollView 拦截滑动，抬起时恢复
		lvReasonContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sv_root.requestDisallowInterceptTouchEvent(false);
				} else
					sv_root.requestDisallowInterceptTouchEvent(true);

				// Returning false leaves the event to the ListView itself, so the list still
				// scrolls.
				return false;
			}
		});

	}

	private void resolutionProblemMessage() {
		// An 8-field message keeps what initView set. A 13-field message reads the reason from
		// index 6 and the principal from index 7. Any other length, for example 10, only shows a
		// toast with the count and leaves the initView text in place.
		switch (problemParams.length) {
		case PROBLEM:

			break;
		case RESOLVE_PROBLEM:
			tvReason = (TextView) findViewById(R.id.tvReason);
			tvReason.setText("问题件原因：" + problemParams[ReasonContent]);
			tvPrincipal.setText("负责人：" + problemParams[RecoverManName]);

			break;

		default:
			Toast.makeText(this, "处理问题件参数少了" + problemParams.length + "ss", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Fills the views from the query entity, hides the phone line and shows notify site and
	 * problem type, which the push path hides.
	 */
	private void initViewFromProblemQry() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("运单编号:" + problemQryEntity.getBillCode());
		TextView content = (TextView) findViewById(R.id.content);
		TextView tvUpdateTime = (TextView) findViewById(R.id.update_time);
		tvUpdateTime.setText("登记时间：" + problemQryEntity.getResisterDate());
		tvRegistrationSite = (TextView) findViewById(R.id.tvRegistrationSite);
		tvRegistrationSite.setText("登记网点：" + problemQryEntity.getRegisterSite());
		tvPrincipal = (TextView) findViewById(R.id.tvPrincipal);
		tvPrincipal.setText("登记人：" + problemQryEntity.getRegisterMan());
		tvContactNumber = (TextView) findViewById(R.id.tvContactNumber);
		tvContactNumber.setVisibility(View.GONE);
		tvReason = (TextView) findViewById(R.id.tvReason);
		tvReason.setText("问题件原因：" + problemQryEntity.getProblemReason());
		tvReasonContent = (TextView) findViewById(R.id.tvReasonContent);
		tvSend = (TextView) findViewById(R.id.tvSend);
		tvSend.setText("发送");
		etReplyContent = (EditText) findViewById(R.id.etReplyContent);
		lvReasonContent = (ListView) findViewById(R.id.lvReasonContent);
		problemMessageAdapter = new ProblemMessageAdapter(this, list);
		lvReasonContent.setAdapter(problemMessageAdapter);

		tvSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFromQryProblem = true;
				upload(2);

			}
		});

		tvNotifySite = (TextView) findViewById(R.id.tvNotifySite);
		tvNotifySite.setText("通知网点:" + problemQryEntity.getRegisterSite());
		tvProblemType = (TextView) findViewById(R.id.tvProblemType);
		tvProblemType.setText("问题件类型:" + problemQryEntity.getProblemType());
	}

	/**
	 * Fills the views from the short-format positions; the arrival time comes from the bundle's
	 * "update_time" value rather than from the split content, and field 6 is kept in problemTimes.
	 */
	private void initView(Bundle xgnotification) {

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("运单编号:" + problemParams[problemID]);
		TextView content = (TextView) findViewById(R.id.content);
		TextView tvUpdateTime = (TextView) findViewById(R.id.update_time);
		tvUpdateTime.setText("到达时间:" + xgnotification.getString("update_time"));
		tvRegistrationSite = (TextView) findViewById(R.id.tvRegistrationSite);
		tvRegistrationSite.setText("登记网点：" + problemParams[regisSite]);
		tvPrincipal = (TextView) findViewById(R.id.tvPrincipal);
		tvPrincipal.setText("负责人：" + problemParams[regisManName]);
		tvContactNumber = (TextView) findViewById(R.id.tvContactNumber);
		tvContactNumber.setText("联系电话：" + problemParams[Phone]);
		tvReason = (TextView) findViewById(R.id.tvReason);
		tvReason.setText("问题件原因：" + problemParams[problemReason]);
		tvReasonContent = (TextView) findViewById(R.id.tvReasonContent);
		tvSend = (TextView) findViewById(R.id.tvSend);
		etReplyContent = (EditText) findViewById(R.id.etReplyContent);
		lvReasonContent = (ListView) findViewById(R.id.lvReasonContent);
		problemMessageAdapter = new ProblemMessageAdapter(this, list);
		lvReasonContent.setAdapter(problemMessageAdapter);
		problemTimes = problemParams[times];

		tvSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Short messages reply with flag 0. Long ones reply with flag 1 and open the list
				// screen with the same item right away, without waiting for the task result.
				if (problemParams.length < RESOLVE_PROBLEM) {
					upload(0);
				} else {
					upload(1);
					Intent intent = new Intent(ProblemResolveItemActivity.this, ProblemResolveListActivity.class);
					intent.putExtra("item", item);
					startActivity(intent);
				}

			}
		});

		tvNotifySite = (TextView) findViewById(R.id.tvNotifySite);
		tvNotifySite.setVisibility(View.GONE);
		tvProblemType = (TextView) findViewById(R.id.tvProblemType);
		tvProblemType.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @param flag
	 *            0为问题反馈，1为问题反馈2查询中发送
	 */
	protected void upload(int flag) {

		// Every case fills seven strings in the same order: bill code, trimmed reply text,
		// registration site, a time, an employee code, a direction flag and a handle employee
		// code. Each started task uses opType 2.
		switch (flag) {
		case 0:
			// Short format: the time is field 6, the employee code field 7, the direction fixed to
			// "2" and the handle code field 3.
			String[] params = { problemParams[problemID], etReplyContent.getText().toString().trim(), problemParams[regisSite], problemParams[times],
					problemParams[RegisManEnpCode], "2", problemParams[regisManID] };
			opType = 2;
			ProblemResolveItemAsyncTask task = new ProblemResolveItemAsyncTask(this, opType, params);
			task.execute("");
			break;
		case 1:
			String[] params1 = new String[7];
			params1[0] = problemParams[problemID];
			params1[1] = etReplyContent.getText().toString().trim();
			params1[2] = problemParams[regisSite];
			params1[3] = problemParams[Recoverytimes];
			// Picks the other party: if the logged-in user's code equals field 10, field 11 is
			// used, otherwise field 10. For example, user "A" with fields 10 and 11 set to "A" and
			// "B" gives "B".
			params1[4] = baseApp.getUser_2().getEmpCode().equals(problemParams[enpCode]) ? problemParams[userEmpCode] : problemParams[enpCode];
			// An empty caller field blocks the reply, since the break leaves the switch before any
			// task is created. Otherwise "2" becomes "1" and any other value becomes "2".
			if ("".equals(problemParams[SerViceMsgSite])) {
				Toast.makeText(this, "调用方为系统不可回复", Toast.LENGTH_LONG).show();
				break;
			} else {
				params1[5] = "2".equals(problemParams[SerViceMsgSite]) ? "1" : "2";
			}
			params1[6] = problemParams[regisManID];
			opType = 2;
			ProblemResolveItemAsyncTask task1 = new ProblemResolveItemAsyncTask(this, opType, params1);
			task1.execute("");
			break;
		case 2:
			String[] params2 = new String[7];
			params2[0] = problemQryEntity.getBillCode();
			params2[1] = etReplyContent.getText().toString().trim();
			params2[2] = problemQryEntity.getRegisterSite();
			params2[3] = problemQryEntity.getResisterDate();
			params2[4] = problemQryEntity.getEmployeeCode();
			// With no history both the direction and the handle code default to "2". Otherwise
			// they follow the last entry of the sorted list: a last flag of "2" gives "1",
			// anything else gives "2", and that entry's handleEmpcode becomes the target.
			if (list == null || list.size() == 0) {
				params2[5] = "2";
				params2[6] = "2";
			} else {
				params2[5] = list.get(list.size() - 1).getFlag().equals("2") ? "1" : "2";
				params2[6] = list.get(list.size() - 1).getHandleEmpcode();
			}
			// The check runs after the array is filled, but breaking here still skips the task, so
			// nothing is sent without an entry employee code.
			if ("".equals(problemQryEntity.getEmployeeCode())) {
				Toast.makeText(this, "问题件没有录入人", Toast.LENGTH_LONG).show();
				break;
			}
			opType = 2;
			ProblemResolveItemAsyncTask task2 = new ProblemResolveItemAsyncTask(this, opType, params2);
			task2.execute("");
			break;
		}

	}

	@Override
	public void onPostExecuteCallBack(com.bralaren.suteng.entity.Message<?> message) {
		if (message != null) {
			String msg = message.getMsg();
			if (!StringUtils.isStrEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}
			if (message.getStauts() != com.bralaren.suteng.entity.Message.SUCCESS) {
				Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
				return;
			}

			if (isFromQryProblem) {
				finish();
			} else {
				Intent intent = new Intent(this, ProblemResolveListActivity.class);
				intent.putExtra("item", item);
				startActivity(intent);
			}
		}

	}

	/**
	 * GetJson_1 returns its result directly, so the history request runs on a new thread, and its
	 * results reach the views only through handler messages.
	 */
	public void loadData() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				String result;
				if(fromProblemQry!=null){
					Map<String, String> map = new HashMap<String, String>();
					map.put("billCode", problemQryEntity.getBillCode());
					map.put("handleEmpcode", problemQryEntity.getHandleEmpcode());
					result = HttpClientUtil.GetJson_1("/m8/qryProblemRecord.do", map);
					handleResult(result);
				}else{
					Map<String, String> map = new HashMap<String, String>();
					// The push path sends field 3 as handleEmpcode, the same field that upload
					// puts last in its short and long parameter arrays.
					map.put("billCode", problemParams[ProblemResolveItemActivity.this.problemID]);
					map.put("handleEmpcode", problemParams[ProblemResolveItemActivity.this.regisManID]);
					result = HttpClientUtil.GetJson_1("/m8/qryProblemRecord.do", map);
					handleResult(result);
				}
			}

			private void handleResult(String result) {
				// An empty response is reported as a timeout through what 1; a "stauts" other than
				// "4" sends what -1 carrying the server msg; any exception while parsing sends
				// what 2.
				if (!"".equals(result)) {
					try {
						JSONObject Obj = new JSONObject(result);
						String stauts = Obj.optString("stauts");
						String msg = Obj.optString("msg");
						if ("4".equals(stauts)) {
							JSONArray dataArray = Obj.optJSONArray("data");
							List<ProblemMessageEntity> loaded = new ArrayList<ProblemMessageEntity>();
							// Entries are collected here and added to the adapter's list on the UI thread. loadData
							// runs once per onCreate, so the list starts empty. A missing "data"
							// array throws here and ends up as what 2.
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataObj = dataArray.getJSONObject(i);
								String registerMan = dataObj.optString("registerMan", "");
								String registerManContent = dataObj.optString("registerManContent", "");
								String reversionMan = dataObj.optString("reversionMan", "");
								String reversion = dataObj.optString("reversion", "");
								String flag = dataObj.optString("flag", "");
								String registerDate = dataObj.optString("registerDate", "");
								String handleEmpcode = dataObj.optString("handleEmpcode", "");
								ProblemMessageEntity problemMessageEntity = new ProblemMessageEntity(registerMan, registerManContent, reversionMan, reversion, flag,
										registerDate, handleEmpcode);
								loaded.add(problemMessageEntity);
							}
							// The handler adds and sorts before notifying so that the last position,
							// which it scrolls to, matches the sort order.
							handler.obtainMessage(0, loaded).sendToTarget();

						} else {
							Message errorMsg = handler.obtainMessage();
							Bundle b = new Bundle();
							b.putString("errorMsg", msg);
							errorMsg.setData(b);
							errorMsg.what = -1;
							errorMsg.sendToTarget();
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(2);
					}
				} else {
					// 连接超时
					handler.sendEmptyMessage(1);

				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();

	}

	/**
	 * Built while the activity is constructed on the main thread, so it handles messages there;
	 * the codes -1, 0, 1 and 2 match those sent from handleResult.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String str = msg.getData().getString("errorMsg");
				Toast.makeText(ProblemResolveItemActivity.this, str, Toast.LENGTH_LONG).show();
				break;
			case 0:
				list.addAll((List<ProblemMessageEntity>) msg.obj);
				try {
					// A sort failure is only logged, and the list is still displayed.
					CommonUtils.sort(list, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				problemMessageAdapter.notifyDataSetChanged();
				// Scrolls to the last entry in the sorted order.
				lvReasonContent.setSelection(list.size() - 1);
				break;
			case 1:
				Toast.makeText(ProblemResolveItemActivity.this, R.string.connection_timeOut, Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(ProblemResolveItemActivity.this, R.string.json_error, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
