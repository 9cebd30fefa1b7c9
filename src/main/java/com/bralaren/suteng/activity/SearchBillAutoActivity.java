/*
 * Lets the user look up parcels either by a single waybill code or by site plus a time window, and
 * lists what the query returns. Two ViewPager pages hold the two forms, and a RadioGroup mirrors
 * the selected page. searchClick checks the form on the current page and starts a
 * SearchBillAutoAsyncTask, whose result arrives in onPostExecuteCallBack and is shown through the
 * list Adapter. Both time fields share one wheel dialog, built on first use from the static arrays
 * that initContent fills; TimePickerDialogClick remembers which field to write. Scanning comes
 * from ScanBaseActivity, which reaches the code field through scanBillCode, getBillCode and
 * scanComplete.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.SearchBillAutoAsyncTask;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SearchBillAutoEntity;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.wheel.widget.StrericWheelAdapter;
import com.bralaren.suteng.wheel.widget.WheelView;
import com.bralaren.suteng.widget.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 快件查询
 */
public class SearchBillAutoActivity extends ScanBaseActivity {
	TextView title_name;
	ImageButton title_back, scan;
	/**
	 * Longest allowed query window in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000, which
	 * still fits in the int arithmetic the expression uses before it is widened to long.
	 */
	private static final long TIME_INTERVAL = 3 * 24 * 3600 * 1000;// 3天
	/**
	 * Checked before parsing; \s+ accepts both the single space written by initTimeRange and the
	 * two spaces written by the picker dialog.
	 */
	private static final String TIME_REGEX = "\\d{4}-\\d{1,2}-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}:\\d{1,2}";// 时间格式
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	EditText billCodeEditText;
	LayoutInflater inflater;
	/**
	 * Index 0 is the bill code form and index 1 the site and time form; searchClick and both page
	 * listeners rely on this order.
	 */
	List<View> layouts = new ArrayList<View>();
	ViewPager viewpager;
	RadioGroup radioGroup;
	Button search, detail;
	ListView listview;
	Adapter adapter;
	TextView beginTime, endTime;
	// 时间弹出对话框
	AlertDialog timePicker;
	AutoCompleteTextView site;

	/**
	 * Rows shown by the Adapter; each non-empty query result replaces the whole list, and an empty
	 * result leaves it unchanged.
	 */
	List<SearchBillAutoEntity> searchEntities = new ArrayList<SearchBillAutoEntity>();
	/**
	 * Flipped by detailClick; when true, every row shows its scan date and content.
	 */
	boolean info_visible = false;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	/**
	 * Filled by initContent in onCreate and read by createTimePickerDialog, so they must be set
	 * before the first time field is clicked.
	 */
	public static String[] yearContent = null;
	public static String[] monthContent = null;
	public static String[] dayContent = null;

	/**
	 * One listener serves the dialog's confirm button; timePicker points it at the clicked field
	 * before each show.
	 */
	TimePickerDialogClick dialogClick = new TimePickerDialogClick();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbillauto);

		// Must be set before findViews, which inflates both pages with it.
		inflater = getLayoutInflater();
		findViews();
		initContent();
	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("自助查询");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		View page1 = inflater.inflate(R.layout.searchbillauto_page1, null);
		View page2 = inflater.inflate(R.layout.searchbillauto_page2, null);
		billCodeEditText = (EditText) page1
				.findViewById(R.id.searchbillauto_billcode);
		// Gives the scan parent this field, so scan results are written into it.
		scanBillCode = billCodeEditText;
		scan = (ImageButton) page1.findViewById(R.id.searchbillauto_scan);

		site = (AutoCompleteTextView) page2
				.findViewById(R.id.searchbillauto_site);

		// The site name comes from getUser_2; with no user, the site keeps its layout text and
		// nothing after it is wired: no time fields, listeners, pager, buttons or list.
		User user = null;
		BaseApplication baseApp = (BaseApplication) getApplication();
		if (null != baseApp) {
			user = baseApp.getUser_2();
		}

		if (null != user) {
			site.setText(user.getSiteName());
			site.setEnabled(false);

			// Looked up here because initTimeRange writes to them straight away.
			beginTime = (TextView) page2.findViewById(R.id.searchbillauto_beginTime);
			endTime = (TextView) page2.findViewById(R.id.searchbillauto_endTime);
			initTimeRange();

			scan.setOnClickListener(viewClick);
			beginTime.setOnClickListener(viewClick);
			endTime.setOnClickListener(viewClick);

			layouts.add(page1);
			layouts.add(page2);

			radioGroup = (RadioGroup) findViewById(R.id.searchbillauto_radio);
			radioGroup.setOnCheckedChangeListener(radioChecked);

			viewpager = (ViewPager) findViewById(R.id.searchbillauto_viewpager);
			viewpager.setAdapter(new ViewPagerAdapter(this, layouts));
			viewpager.setOnPageChangeListener(viewPagerChangeListener);

			search = (Button) findViewById(R.id.searchbillauto_search);
			detail = (Button) findViewById(R.id.searchbillauto_detail);
			search.setOnClickListener(viewClick);
			detail.setOnClickListener(viewClick);

			listview = (ListView) findViewById(R.id.selfhelp_listview);
			adapter = new Adapter();
			listview.setAdapter(adapter);
		}
	}

	private void initTimeRange() {
		// 从前一天早上8点到当天早上8点
		Calendar calendar = Calendar.getInstance();

		// Default range runs from yesterday 08:00:00 to today 08:00:00, 86,400,000 ms, which
		// passes checkTimeInterval; month and day are zero-padded, so month 3 becomes "03".
		int today_year = calendar.get(Calendar.YEAR);
		int today_month = calendar.get(Calendar.MONTH) + 1;
		int today_day = calendar.get(Calendar.DAY_OF_MONTH);
		String todayMonthStr = (today_month < 10 ? "0" : "") + today_month;
		String todayDayStr = (today_day < 10 ? "0" : "") + today_day;
		String endTimeStr = today_year + "-" + todayMonthStr + "-" + todayDayStr
				+ " 08:00:00";

		// Calendar.add carries over into month and year, so on the first of a month the begin date
		// falls on the previous month's last day.
		calendar.add(Calendar.DATE, -1);
		int yesterday_year = calendar.get(Calendar.YEAR);
		int yesterday_month = calendar.get(Calendar.MONTH) + 1;
		int yesterday_day = calendar.get(Calendar.DAY_OF_MONTH);
		String yesterdayMonthStr = (yesterday_month < 10 ? "0" : "")
				+ yesterday_month;
		String yesterdayDayStr = (yesterday_day < 10 ? "0" : "")
				+ yesterday_day;
		String beginTimeStr = yesterday_year + "-" + yesterdayMonthStr + "-"
				+ yesterdayDayStr + " 08:00:00";
		
		beginTime.setText(beginTimeStr);
		endTime.setText(endTimeStr);
	}

	private void initContent() {
		/* 初始化年 */
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		// Three years ending at the current one: index 0 is two years back and index 2 is the
		// current year, which the dialog selects first.
		yearContent = new String[3];
		for (int i = 0; i < yearContent.length; i++) {
			yearContent[i] = String.valueOf(curYear - (2 - i));
		}
		// 初始化月
		monthContent = new String[12];
		for (int i = 0; i < monthContent.length; i++) {
			monthContent[i] = String.valueOf(i + 1);
			if (monthContent[i].length() < 2) {
				monthContent[i] = "0" + monthContent[i];
			}
		}
		// 初始化日
		dayContent = new String[31];
		// Always 31 entries whatever the month; the wheel does not limit the day to the chosen
		// month.
		for (int i = 0; i < dayContent.length; i++) {
			dayContent[i] = String.valueOf(i + 1);
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> t) {
		// A null message is ignored.
		if (t != null) {
			try {
				List<SearchBillAutoEntity> temp = (List<SearchBillAutoEntity>) t
						.getData();
				// A null or empty result keeps the previous rows on screen and only shows a toast.
				if (temp != null && temp.size() > 0) {
					searchEntities = temp;
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(SearchBillAutoActivity.this, "未查询到此单号信息",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeps the radio buttons in step with swipes; any position other than 0 selects the
			// second button.
			int checkId = (position == 0 ? R.id.radio_page1 : R.id.radio_page2);
			radioGroup.check(checkId);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	RadioGroup.OnCheckedChangeListener radioChecked = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The reverse direction: a radio tap moves the pager, and any id other than the first
			// page's button selects page 1.
			viewpager.setCurrentItem(checkedId == R.id.radio_page1 ? 0 : 1);
		}
	};

	@Override
	protected String getBillCode() {
		// Null only before findViews has assigned the field.
		if (billCodeEditText == null) {
			return null;
		} else {
			return billCodeEditText.getText().toString();
		}
	}

	@Override
	protected void scanComplete(String str) {
		// A scan that finishes here fills the field and searches at once.
		billCodeEditText.setText(str);
		searchClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the SCAN request is handled; this result only fills the field without searching,
		// and super.onActivityResult is not called.
		if (requestCode == SCAN) {
			if (resultCode == RESULT_OK && data != null) {
				String str = data.getStringExtra("Code");
				billCodeEditText.setText(str);
			}
		}
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.searchbillauto_search:
				searchClick();
				break;
			case R.id.searchbillauto_detail:
				detailClick();
				break;
			case R.id.searchbillauto_scan:
				startScan();
				break;
			case R.id.searchbillauto_beginTime:
				// Both time fields open the same dialog; the view passed in tells its listener
				// which field to fill.
				timePicker((Button) v);
				break;
			case R.id.searchbillauto_endTime:
				timePicker((Button) v);
				break;
			default:
				break;
			}
		}
	};

	private void searchClick() {
		// The page index decides which form is checked and which query type is sent.
		int currentpage = viewpager.getCurrentItem();
		SearchBillAutoAsyncTask task = new SearchBillAutoAsyncTask(
				SearchBillAutoActivity.this);
		// 有异常时需要显示的值
		boolean scanCheck = false;
		// Start empty so the error report can print whatever had been read before an exception.
		String siteName = "";
		String billCode = "";
		String beginTimeStr = "";
		String endTimeStr = "";
		try {
			if (currentpage == 0) {// 单号查询
				billCode = getBillCode();
				if (StringUtils.isStrEmpty(billCode)) {
					Toast.makeText(SearchBillAutoActivity.this, "运单号为空，请填写",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!isBillcodeMatchs(billCode)) {
					Toast.makeText(SearchBillAutoActivity.this,
							"运单号为格式错误，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}
				// Set just before execute, so a report showing scanCheck true means the code
				// passed both checks and the failure came from starting the task.
				scanCheck = true;
				task.execute("TYPE_BILL", billCode);

			} else if (currentpage == 1) {// 时间范围和站点
				// 时间非空判断
				beginTimeStr = beginTime.getText().toString();
				endTimeStr = endTime.getText().toString();
				siteName = site.getText().toString();
				if (StringUtils.isStrEmpty(siteName)) {
					Toast.makeText(SearchBillAutoActivity.this, "站点信息为空，请输入",
							Toast.LENGTH_SHORT).show();
				} else if (!beginTimeStr.matches(TIME_REGEX)
						|| !endTimeStr.matches(TIME_REGEX)) {
					Toast.makeText(SearchBillAutoActivity.this, "请选择查询时间范围",
							Toast.LENGTH_SHORT).show();
				} else {
					// When the range is refused, checkTimeInterval shows its own toast.
					if (checkTimeInterval(beginTimeStr, endTimeStr))
						task.execute("TYPE_SITE", siteName, beginTimeStr,
								endTimeStr);
				}
			}
		} catch (Exception e) {
			// Builds a report with the current page's inputs and the stack trace and passes it to
			// SendMail, so the exception does not leave the click handler.
			StringBuilder sb = new StringBuilder();
			String str = CrashHandler.exceptionToString(e);
			sb.append("SearchBillAutoActivity searchClick\n");
			sb.append("当前页面是 : " + currentpage + "\n");
			if (currentpage == 0) {// 单号查询
				sb.append("billCode info : [billCode:" + billCode + "]," + "[scanCheck:" + scanCheck + "]\n");
			} else if (currentpage == 1) {
				sb.append("time&site info : " + "[beginTimeStr:" + beginTimeStr + "],"
						+ "[endTimeStr:" + endTimeStr + "],[siteName:" + siteName + "]\n");
			}
			sb.append(str);
			SendMail.getInstance().setMail(this, sb.toString(), SendMail.SuTengCommonError);
		}
	}

	/** 检查时间间隔是否在3天之内 */
	private boolean checkTimeInterval(String beginTimeStr, String endTimeStr) {
		boolean intime = false;
		long beginTime, endTime;
		try {
			beginTime = dateFormat.parse(beginTimeStr).getTime();
			endTime = dateFormat.parse(endTimeStr).getTime();

			// Example with picker values: begin at 00:00:00 on day D and end at 23:59:59 on day
			// D+2 gives 259,199,000 ms, which is accepted; an end on D+3 is over the limit;
			// exactly 259,200,000 is still accepted.
			long interval = endTime - beginTime;
			if (interval < 0) {
				Toast.makeText(this, "结束时间早于起始时间，请重新选择",
						Toast.LENGTH_SHORT).show();
			} else if (interval > TIME_INTERVAL) {
				Toast.makeText(this, "时间间隔大于3天，请重新选择",
						Toast.LENGTH_SHORT).show();
			} else {
				intime = true;
			}
		} catch (ParseException e) {
		}

		return intime;
	}

	private void detailClick() {
		// Only toggles when there are results to show details for.
		if (searchEntities.size() > 0) {
			info_visible = !info_visible;
			adapter.notifyDataSetChanged();
		}
	}

	private void timePicker(TextView textView) {
		// Built once and reused, so the wheels keep their last position between uses.
		if (timePicker == null) {
			createTimePickerDialog();
		}
		dialogClick.setClickedView(textView);
		try {
			// Show only while the activity is alive and the dialog is not already up.
			if(!isFinishing() && timePicker!=null && !timePicker.isShowing()){
				timePicker.show();
			}
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb.append(this + "\n");
			String str = CrashHandler.exceptionToString(e);
			SendMail.getInstance().setMail(this,"SearchBillAutoActivity timePicker\n" + sb.toString() + str + "\n", SendMail.SuTengCommonError);
		}
	}

	private void createTimePickerDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_picker, null);

		Calendar calendar = Calendar.getInstance();
		int curMonth = 1 + calendar.get(Calendar.MONTH);
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);

		yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) view.findViewById(R.id.daywheel);

		int textSize = (int) getResources().getDimension(R.dimen.time_picker_text_size);
		yearWheel.setTEXT_SIZE(textSize);
		monthWheel.setTEXT_SIZE(textSize);
		dayWheel.setTEXT_SIZE(textSize);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setView(view);
		dialogBuilder.setCancelable(true);

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// The last index is the current year.
		yearWheel.setCurrentItem(yearContent.length - 1);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(curMonth - 1);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dialogBuilder.setTitle("选取时间");
		// Only a confirm button; since the dialog is cancelable, back dismisses it without writing
		// anything.
		dialogBuilder.setPositiveButton("确定", dialogClick);
		timePicker = dialogBuilder.create();
	}

	class TimePickerDialogClick implements DialogInterface.OnClickListener {
		private TextView clickedView = null;

		public TextView getClickedView() {
			return clickedView;
		}

		public void setClickedView(TextView clickedView) {
			this.clickedView = clickedView;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (clickedView != null) {
					StringBuilder sb = new StringBuilder();
					// Joins the wheel values as year-month-day; initContent has already
					// zero-padded month and day.
					sb.append(yearWheel.getCurrentItemValue()).append("-")
							.append(monthWheel.getCurrentItemValue())
							.append("-").append(dayWheel.getCurrentItemValue());
					// This space plus the leading space of the appended time gives two spaces,
					// which TIME_REGEX accepts; in the default case the text ends with the date
					// and one space.
					sb.append(" ");
					switch (clickedView.getId()) {
					case R.id.searchbillauto_beginTime:
						sb.append(" 00:00:00");
						break;
					case R.id.searchbillauto_endTime:
						sb.append(" 23:59:59");
						break;
					default:
						break;
					}
					clickedView.setText(sb.toString());
					// Cleared so that a later confirm without a new setClickedView writes nothing.
					clickedView = null;
				}
				break;

			default:
				break;
			}
		}

	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			int size = searchEntities.size();
			// Shows at most 100 rows; positions past that are never requested.
			if (size >= 100) {
				size = 100;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return searchEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and stores a holder only for new views; recycled views reuse the holder
			// from their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checked_list_item,
						parent, false);
				holder = new ViewHolder();

				holder.billCodeText = (TextView) convertView
						.findViewById(R.id.search_auto_item_billcode);
				holder.weightText = (TextView) convertView
						.findViewById(R.id.search_auto_item_weight);
				holder.volumeText = (TextView) convertView
						.findViewById(R.id.search_auto_item_volume);
				holder.numberText = (TextView) convertView
						.findViewById(R.id.search_auto_item_number);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.search_auto_item_status);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			SearchBillAutoEntity entity = searchEntities.get(position);
			holder.billCodeText.setText(entity.getBillCode());
			holder.weightText.setText(entity.getWeight());
			holder.volumeText.setText(entity.getVolume());
			holder.numberText.setText(entity.getNumber());
			
			
			// Scan date and content share one view, on two lines.
			holder.statusText.setText(entity.getScanDate() + "\n"	+entity.getContent());
			// Set on every bind because a recycled view keeps its previous visibility.
			int visible = (info_visible ? View.VISIBLE : View.GONE);
			holder.statusText.setVisibility(visible);
			return convertView;
		}

	}

	static class ViewHolder {
		TextView billCodeText;
		TextView weightText;
		TextView volumeText;
		TextView numberText;
		TextView statusText;
	}
}
