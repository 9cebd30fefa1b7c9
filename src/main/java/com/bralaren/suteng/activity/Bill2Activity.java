/*
 * Looks up one waybill by code and shows its summary, its scan history and its problem records.
 * The code is typed, or it arrives through scanComplete, which fills the box and searches. search
 * checks the code and starts SearchBillInfo2AsyncTask, whose result comes back through
 * onPostExecuteCallBack. That callback expects a map with "bill", "scan" and "problem" lists of
 * string maps. It fills the summary line and both list adapters, then resizes both ListViews to
 * show every row at once.
 */
package com.bralaren.suteng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.SearchBillInfo2AsyncTask;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.ScanData;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.widget.ScanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 运单查询。
 */
public class Bill2Activity extends ScanBaseActivity{
	TextView title_name;
	ImageButton title_back;
	
	private EditText billCodeText;
	private ImageButton scanBillBtn;
	private Button searchBtn;
	private ListView scanListView;
	private ScanAdapter scanAdapter;
	private ListView problemListView;
	private ScanAdapter problemAdapter;
	
	private TextView	billTextView;
	private TextView	scanTextView;
	private TextView	problemTextView;
	
	LayoutInflater  inflater ;
	
	// 扫描的数据
	private List<ScanData>	scanDatas	= new ArrayList<ScanData>();
	// 问题件的数据
	private List<ScanData>	problemDatas	= new ArrayList<ScanData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill2);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Adapters are built before findViews because findViews attaches them to the ListViews.
		scanAdapter = new ScanAdapter(this, scanDatas);
		problemAdapter = new ScanAdapter(this, problemDatas);
		findViews();
	}

	private void findViews() {
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("查询运单");
		title_back = (ImageButton)findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		billCodeText	= (EditText) findViewById(R.id.billCode);
		// Exposes this input through the inherited scanBillCode field.
		scanBillCode	= billCodeText;
		scanBillBtn		= (ImageButton) findViewById(R.id.scanBillButton);
		searchBtn 		= (Button) findViewById(R.id.searchBillButton);
		scanListView	= (ListView) findViewById(R.id.scan_ListView);
		scanListView.setAdapter(scanAdapter);
		problemListView	= (ListView) findViewById(R.id.problem_ListView);
		problemListView.setAdapter(problemAdapter);
		billTextView	= (TextView) findViewById(R.id.bill_TextView);
		scanTextView	= (TextView) findViewById(R.id.scan_TextView);
		problemTextView	= (TextView) findViewById(R.id.problem_TextView);
		scanBillBtn.setOnClickListener(viewClick);
		searchBtn.setOnClickListener(viewClick);
	}
	
	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.scanBillButton:
				startScan();
				break;
			case R.id.searchBillButton:
				search();
				break;
			case R.id.title_back:
				finish();
				break;

			default:
				break;
			}
		}
	}; 
	
	private void search() {
		String billCode = billCodeText.getText().toString();
		// The checks run in order: empty first, then isBillcodeMatchs. Only a code that passes
		// both is sent to the task.
		if (StringUtils.isStrEmpty(billCode)) {
			Toast.makeText(this, "请输入单号", Toast.LENGTH_SHORT).show();
		} else if (!isBillcodeMatchs(billCode)) {
			Toast.makeText(this, "运单号为格式错误，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			new SearchBillInfo2AsyncTask(this).execute(billCode);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> values) {
		// null means the task got no usable reply.
		if (values == null) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}

		// A non-success status shows the server message if there is one and returns either way,
		// leaving earlier results on screen.
		if( values.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			String msg = values.getMsg();
			if( !StringUtils.isStrEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			return;
		}
		
		Map<String, List<Map<String, String>>> LinkedHashMap = null;
		try {
			// A failed cast is swallowed and leaves LinkedHashMap null. The first get below then
			// throws, and the outer catch shows the format-error toast.
			LinkedHashMap = ( Map<String, List<Map<String, String>>>) values .getData();
		} catch (Exception e) { }
		
		try {
			List<Map<String, String>> billDatas = LinkedHashMap.get("bill");
			// Only the first bill row is shown. Each field passes through StringUtils.clearNull
			// before being joined into one line: "单号 : X, 重量 : Y, 件数 : Z, 到付款 : W".
			if(billDatas != null && billDatas.size() > 0) {
				Map<String, String>		billData = billDatas.get(0);
				String	billNoText	= "单号 : "+StringUtils.clearNull(billData.get("billCode"));
				String	weightText	= ", 重量 : "+StringUtils.clearNull(billData.get("weight"));
				String	numberText	= ", 件数 : "+StringUtils.clearNull(billData.get("number"));
				String	moneyText	= ", 到付款 : "+StringUtils.clearNull(billData.get("money2"));
				billTextView.setText(
						billNoText+weightText+numberText+moneyText);
			}
			// All three keys must be present. A missing list throws at its size() call, the catch
			// shows the format-error toast, and parts already updated stay as they are.
			Log.e("ZS", "接收到的BILL："+billDatas.size());
			
			
			// This local shadows the field, which is why the adapter's list is reached through
			// this.scanDatas.
			List<Map<String, String>> scanDatas = LinkedHashMap.get("scan");
			Log.e("ZS", "接收到的SCAN："+scanDatas.size());
			this.scanDatas.clear();
			for (Map<String, String> map : scanDatas) {
				this.scanDatas.add(new ScanData(StringUtils.clearNull(map.get("content")),
						StringUtils.clearNull(map.get("scanDate"))));
			}
			// Hands the adapter the same list it was built with, now refilled.
			scanAdapter.setDatas(this.scanDatas);
			scanAdapter.notifyDataSetChanged();
			// 设置ListView的高度
			setListViewHeightBasedOnChildren(scanListView,scanTextView);
			
			List<Map<String, String>> problemDatas = LinkedHashMap.get("problem");
			Log.e("ZS", "接收到的PRO："+problemDatas.size());
			this.problemDatas.clear();
			for (Map<String, String> map : problemDatas) {
				// Each problem row becomes up to three lines: "录入人 : A  类型 : B", then "回复时间 : C",
				// then "M : R" only when ReversionMan is non-empty. RegisterDate is passed
				// unchanged as the second field.
				StringBuilder	content = new StringBuilder();
				content.append("录入人 : " + StringUtils.clearNull(map.get("RegisterMan")));
				content.append("  类型 : " + StringUtils.clearNull(map.get("type")));
				content.append("\n");
				content.append("回复时间 : " + StringUtils.clearNull(map.get("ReversionDate")));
				content.append("\n");
				String	reversionMan	= map.get("ReversionMan");
				if( !StringUtils.isStrEmpty(reversionMan) ) {
					content.append(reversionMan + " : "+ StringUtils.clearNull(map.get("Reversion")));
				}
				this.problemDatas.add(new ScanData(content.toString(),map.get("RegisterDate")));
			}
			problemAdapter.setDatas(this.problemDatas);
			problemAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(problemListView,problemTextView);
			
			Toast.makeText(this, "查询完成", Toast.LENGTH_SHORT).show();
		}catch( Exception e) {
			Toast.makeText(this, "数据格式异常,请检查版本", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected String getBillCode() {
		// Returns null only before findViews has bound the field.
		return billCodeText == null? null : billCodeText.getText().toString();
	}

	@Override
	protected void scanComplete(String strCode) {
		billCodeText.setText(strCode);
		search();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0x123 with RESULT_OK and non-null data is used. It fills the box but,
		// unlike scanComplete, does not start a search.
		if (requestCode == 0x123 && resultCode == RESULT_OK && data != null) {
			String code = data.getStringExtra("Code");
			billCodeText.setText(code);
		}
	}
	
	/**
	 * Sets the ListView's height to the full height of all its rows, so each list shows every
	 * entry without scrolling on its own.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,TextView title) {
	    // 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter(); 
	    if (listAdapter == null) {
	        return;
	    } 

	    int totalHeight = 0; 
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {//listAdapter.getCount()返回数据项的数目
	        View listItem = listAdapter.getView(i, null, listView);
	        // measure(0, 0) passes zero specs, which is MeasureSpec.UNSPECIFIED, so each row
	        // reports its natural height.
	        listItem.measure(0, 0);  //计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
	    } 

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Example: three rows of 100 px with 2 px dividers give 300 + 2×2 = 304 px before the
	    // extra 40 dp. With no rows the divider term is negative, leaving 40 dp minus one divider
	    // height.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    //listView.getDividerHeight()获取子项间分隔符占用的高度
	    //params.height最后得到整个ListView完整显示需要的高度
	    params.height += CommonUtils.dipToPixels(40, this);
	    // Assigning the changed params back makes the ListView lay itself out again at the new
	    // height.
	    listView.setLayoutParams(params);
	}

}
