/*
 * Searches for site names by typed text or by the chosen province and city. It lists the matches
 * and opens Area3Activity for a tapped match. onCreate binds the views and attaches the list
 * adapter; if the launching Intent carries a "site" extra, it fills the input and clicks search
 * itself. The search click builds searchText and starts SiteNameTask, which fetches JSON off the
 * main thread and refills siteList in place when it returns. The province and city spinners keep
 * pro_text and city_text current and clear the input on every change, so an empty input falls back
 * to their concatenation.
 */
package com.bralaren.suteng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.AreaSpinerAdapter;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.ToastUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Area4Activity extends ItemBaseActivity implements View.OnClickListener{
	private TextView title_name;
	private ImageButton title_back;
	private ListView mListView;
	/**
	 * Wraps siteList directly, so results must go into that same list object; this is why the task
	 * clears and refills the list instead of replacing it.
	 */
	private ArrayAdapter<String> adapter;
	private Button btnSearch;
	private EditText etInput;
	/**
	 * Shared with SiteNameTask: shown when a search starts and dismissed in onPostExecute.
	 */
	ProgressDialog dialog = null;
	private List<String> siteList = new ArrayList<String>();
	/**
	 * The last query sent; it is reused as the "site" extra when a result row is tapped.
	 */
	String searchText;
		Spinner sp_province, sp_city;//一级地域菜单、二级地域菜单
		AreaSpinerAdapter sp_province_adapter;//一级地域适配器
		AreaSpinerAdapter sp_city_adapter;//二级地域适配器	
		List<String> sp_province_list = new ArrayList<String>();
		List<String> sp_city_list = new ArrayList<String>();
		/**
		 * Current spinner choices. Both start empty, so until a spinner reports a selection the
		 * fallback query is the empty string, which the search click rejects with a toast.
		 */
		String pro_text = "";String city_text = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_list);
		// findViews must run first: initadapter needs mListView, and skipSearch clicks btnSearch,
		// whose listener is set in findViews.
		findViews();
		initadapter();
		skipSearch(getIntent());
		String site=getIntent().getStringExtra("site");
		if(TextUtils.isEmpty(site)){
			etInput.setText(site);
		}
		
	}

	
	
	/**
	 * An empty or missing "site" extra leaves the screen idle. Otherwise the search runs exactly
	 * as if the user had typed the text and pressed the button.
	 */
	private void skipSearch(Intent intent) {
		if (intent != null) {
			String site = intent.getStringExtra("site");
			if (!TextUtils.isEmpty(site)) {
				etInput.setText(site);
				btnSearch.performClick();
			}
		}
	}

	private void initadapter() {
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, siteList);
		mListView.setAdapter(adapter);
	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("区域查询");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSearch = (Button) findViewById(R.id.btn_area_search);
		etInput = (EditText) findViewById(R.id.et_area_search_input);
		btnSearch.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.area_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			// Passes the query, the tapped site name and the current input text on to the next
			// screen.
			Intent intent=new Intent(Area4Activity.this,Area3Activity.class);
					intent.putExtra("site", searchText);
					intent.putExtra("sitename", siteList.get(position));
					intent.putExtra("textContent", etInput.getText().toString().trim());
					startActivity(intent);
			}
		});
		// Spinners are wired last, after etInput is bound, because their listeners clear it.
		initSearchArea();
	}

	
	@Override
	public void onPostExecuteCallBack(Message<?> values) {

	}
	
	@Override
	protected String getBillCode() {
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_area_search:
			// 输入框为空时按所选省市查询
			if("".equals(etInput.getText().toString().trim())){
				searchText=pro_text+city_text+etInput.getText().toString().trim();
			}else{
			    searchText=etInput.getText().toString().trim();
			}
			if (searchText == null || TextUtils.isEmpty(searchText)) {
				ToastUtils.show(this, "查询的站点没有输入");
				return;
			}
			// The task starts before the dialog is created; onPostExecute only dismisses it if
			// dialog is set and showing.
			SiteNameTask task=new SiteNameTask();
			task.execute(searchText);
			dialog = ProgressDialog.show(this, "请稍后", "正在加载站点信息");
			break;
		default:
			break;
		}
	}
	/**
	 * Takes the query as its single parameter, returns the raw response body or null, and updates
	 * siteList on the main thread.
	 */
	class SiteNameTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// The query is URL-encoded as UTF-8 and appended to the base address returned by
				// HttpClientUtil.serverUrl.
				String url=HttpClientUtil.serverUrl("http://www.express.example:8313/NewSearchPaiSongWeb/WeiXinSearch.do?word=")
						+URLEncoder.encode(params[0], "UTF-8");
				HttpGet get=new HttpGet(url);
				Log.i("ZS", "url="+get.getURI());
				HttpResponse response=httpClient.execute(get);
				// Only status 200 yields a body. Any other status, or a protocol or I/O exception,
				// falls through to null.
				if(response.getStatusLine().getStatusCode()==200){
					String result=EntityUtils.toString(response.getEntity());
					Log.i("ZS", "result="+result);
					return result;
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			// A null or empty result is treated as a network failure and leaves the list
			// unchanged.
			if(result!=null&&!TextUtils.isEmpty(result)){
				Logs.i(this.getClass(), "结果:"+result);
				try {
					JSONObject jsonObject=new JSONObject(result);
					if(jsonObject.has("TabSiteJson")){
						JSONArray jsonArray=jsonObject.getJSONArray("TabSiteJson");
						// Old results are cleared only once the TabSiteJson key is known to exist,
						// so a missing key keeps the previous list on screen.
						siteList.clear();
						List<String> siteListTmp=new ArrayList<String>();
						if(jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element must carry SITE_NAME. If one lacks it, getString
								// throws and the catch below shows the format-error toast.
								JSONObject siteObject=jsonArray.getJSONObject(i);
								String sitename=siteObject.getString("SITE_NAME");
								siteListTmp.add(sitename);
							}
						}else{
							// An empty array still clears the list, so the list is blank alongside
							// this toast.
							ToastUtils.show(Area4Activity.this,"该站点没有信息");
						}
						
						// Names are added only after the whole array has parsed, so a bad element
						// means none of them are added.
						siteList.addAll(siteListTmp);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.show(Area4Activity.this,"数据格式错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show(Area4Activity.this,"数据格式错误");
				}

			}else{
				ToastUtils.show(Area4Activity.this,"数据查找失败,请检查网络");
			}
		}
	}
	//初始化查询选择地域：
			private void initSearchArea(){
				sp_province = (Spinner)findViewById(R.id.sp_province);
				sp_city = (Spinner)findViewById(R.id.sp_city);
				
				sp_province_adapter = new AreaSpinerAdapter<String>(this, sp_province_list);
				sp_province.setAdapter(sp_province_adapter);
				
				sp_city_adapter = new AreaSpinerAdapter<String>(this, sp_city_list);
				sp_city.setAdapter(sp_city_adapter);
				
				CommonUtils.loadProvince(this,sp_province_list, sp_province_adapter);		
				
				sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Clearing the input makes the next search use pro_text + city_text.
						etInput.setText("");
						pro_text = sp_province_list.get(position);
						// city_text takes whatever CommonUtils.loadCity returns for the new
						// province; that call is also given the city list and adapter.
						city_text=CommonUtils.loadCity(pro_text, Area4Activity.this,sp_city_list,sp_city_adapter);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						etInput.setText("");
						if(sp_province_list.size() > 0 ){
							pro_text = sp_province_list.get(0);
						}
						sp_city_list.clear();
					}			
				});
					
				sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
							etInput.setText("");
						// Picking a city replaces only the city part of the fallback query; the
						// province part is unchanged.
						city_text = sp_city_list.get(position);					
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						etInput.setText("");
						if (sp_city_list.size() > 0) {
							city_text = sp_city_list.get(0);
						}
					}				
				});
			}	
}
