/*
 * Lets the user pick one of ten report pages from a spinner and opens it in WebviewActivity. The
 * label array s and the links array run in parallel. When the button is pressed, the spinner
 * position stored in post indexes links. The chosen path is appended to the server base and passed
 * as the "url" extra.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.HttpClientUtil;

public class TestwebActivity extends ScanBaseActivity {

	Spinner spinner;
	Button go;
	/**
	 * Last selected spinner position; it starts at 0, so the first report opens if the user never
	 * changes the selection.
	 */
	int post;
	/**
	 * Must keep the same order and count as the labels built in onCreate, because the spinner
	 * index is used here directly.
	 */
	String[] links = { "qryTracking.do", "qryInProvinceConvection.do", "qryInProvinceData.do",
			"qryNetWorkDataDetail.do", "qryShipmentOrDispSum.do", "qryDatabaseInterface.do",
			"qryEveryProvinceData.do", "qryAllNetData.do", "qryAllocationCentreData.do", "growth.do" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testweb_activity);
		spinner = (Spinner) findViewById(R.id.spin);
		String[] s = new String[] { "省际业务量", "省际对流业务量", "省内业务量", "网点业务量明细", "出货即派件统计", "城市内流数据表", "各省业务量统计表",
				"全网业务量报表", "各分拨中心对流业务量统计报表", "增长率数据表" };
		ArrayAdapter<String> ss = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, s);
		ss.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(ss);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				post = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		go = (Button) findViewById(R.id.btn_go);
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent w = new Intent(TestwebActivity.this, WebviewActivity.class);
				// For example, position 9 appends "growth.do" to the string returned by
				// HttpClientUtil.serverUrl.
				w.putExtra("url", HttpClientUtil.serverUrl("http://203.0.113.10:8898/SuTengAppService/") + links[post]);
				startActivity(w);
			}
		});
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		
	}
}
