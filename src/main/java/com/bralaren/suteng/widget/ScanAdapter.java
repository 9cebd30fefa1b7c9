package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.ScanData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanAdapter extends BaseAdapter {
	
	private LinkedHashMap<String, List<ScanData>> dataMap = new LinkedHashMap<String, List<ScanData>>();
	private List<String> dataMapKeys = new ArrayList<String>();
	private List<ScanData> datas = null;
	
	private ScanDataComparator comparator = null;
	
	SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private LayoutInflater inflater;
	
	private Pattern pattern_ymd = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");
	private Pattern pattern_hms = Pattern.compile("\\d{1,2}:\\d{1,2}:\\d{1,2}");
	
	private String regexNull = "(?i)null";
	
	/**
	 * The list is kept by reference, so the caller's list is reordered here and on every
	 * notifyDataSetChanged.
	 */
	public ScanAdapter(Context context, List<ScanData> datas){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		comparator = new ScanDataComparator();
		resetData();
	}
	
	@Override
	public void notifyDataSetChanged() {
		resetData();
		super.notifyDataSetChanged();
	}
	
	public List<ScanData> getDatas() {
		return datas;
	}

	public void setDatas(List<ScanData> datas) {
		this.datas = datas;
	}
	
	/**
	 * The list passed in is sorted in place. The grouping below keeps the records of one day in
	 * one group, even where the order does not put them next to each other.
	 */
	private void resetData(){
		dataMap.clear();
		dataMapKeys.clear();
		
		//根据日期进行排序 从大到小
		Collections.sort(datas, comparator);
		
		classifyData();
		
		//存入dataMapKeys集合
		Set<String> keySet = dataMap.keySet();
		for(Iterator<String> key=keySet.iterator();key.hasNext();){
			dataMapKeys.add(key.next());
		}
	}
	
	@Override
	public int getCount() {
		//条目数是dataMap的大小加上 该集合在每一组中依次保存的条目数
		return dataMapKeys.size()+datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		findPosition(position);
		// A negative index2 marks a date header row.
		if(index2<0){//此时为日期
			view = inflater.inflate(R.layout.list_item_date, parent, false);
			TextView textview = (TextView)view.findViewById(R.id.listitemdate_text);
			String text = dataMapKeys.get(index1).replaceAll(regexNull,"123"); 
			textview.setText(text);
		}else{//此时为明细
			Log.e("ZS", "dataMap"+dataMap.size());
			Log.e("ZS", "dataMapKeys"+dataMapKeys.size());
			Log.e("ZS", "index1:"+index1);
			Log.e("ZS", "index2:"+index2);
			ScanData data = dataMap.get(dataMapKeys.get(index1)).get(index2);
			view = inflater.inflate(R.layout.list_item_detail, parent, false);
			TextView textview = (TextView)view.findViewById(R.id.listitemdetail_text);
			String text = getHMS(data.getScanDate())+"\n"+data.getContent();
			text = text.replaceAll(regexNull,"123");
			textview.setText(text);
		}
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row, header or record, is disabled, so none can be clicked or selected.
		return false;
	}
	
	static class ViewHolder{
		TextView textview;
	}
	
	/**
	 * 按日期将数据分随
	 */
	void classifyData(){
		// A record whose day differs from the previous record's goes to that day's group, which is
		// created the first time the day is met. The groups therefore follow the sorted order,
		// which dataMap keeps as insertion order.
		List<ScanData> dataTemp = null;
		String dateTemp = "";
		List<String> dates = new ArrayList<String>();
		for(ScanData data:datas){
			String scanDate = data.getScanDate();
			Matcher matcher = pattern_ymd.matcher(scanDate);
			String date_ymd = "";
			if(matcher.find())
				date_ymd = matcher.group();
			//分类存储
			if(!dateTemp.equals(date_ymd) || dataTemp == null){
				dateTemp = date_ymd;
				dates.add(date_ymd);
				dataTemp = dataMap.containsKey(date_ymd) ? dataMap.get(date_ymd) : new ArrayList<ScanData>();
				dataTemp.add(data);
				dataMap.put(date_ymd, dataTemp);
			}else{
				dataTemp.add(data);
			}
		}
	}
	
	/**
	 * 只保留时分秒部分
	 * @param dateTime
	 */
	String getHMS(String dateTime){
		String hms = "";
		Matcher matcher = pattern_hms.matcher(dateTime);
		if(matcher.find())
			hms = matcher.group();
		return hms;
	}
	
	
	private int index1 = 0;//记录日期下标值
	private int index2 = 0;//记录日期下具体日期条目的下标
	
	/**
	 * 查找显示时指定项所在的位置
	 * @param position
	 */
	void findPosition(int position){
		// Example: two dates with 2 and 3 records give these rows: 0 header, 1–2 records, 3
		// header, 4–6 records. For position 4 the loop stops at i=1 (size 7), deleteCount = 2 + 2
		// = 4, so index2 = 0. For position 3 index2 = -1, which getView treats as a header.
		index1 = -1;
		index2 = -1;
		//首先查询指定条目处于哪个日期之后
		int size = 0;
		int i = 0;
		for(i=0;i<dataMapKeys.size();i++){
			size+=dataMap.get(dataMapKeys.get(i)).size()+1;
			if(position<size){
				index1 = i;
				break;
			}
		}
		
		//计算上一个日期已经删除了多少条目
		int deleteCount = index1+1;
		for(i=index1;i>0;i--){
			deleteCount+=dataMap.get(dataMapKeys.get(i-1)).size();
		}
		
		//得到定位条目在当前日期下面是第几个
		index2 = position-deleteCount;
	}
	
	private class ScanDataComparator implements Comparator<ScanData> {

		@Override
		public int compare(ScanData lhs, ScanData rhs) {
			// Newest first, since rhs is compared to lhs. If either date fails to parse, dates that
			// parse come first and the rest are ordered by their text, newest first.
			int result = 0;
			try{
				String rhsScanDate = rhs.getScanDate();
				String lhsScanDate = lhs.getScanDate();
				Long rhsDateLong = formater.parse(rhsScanDate).getTime();
				Long lhsDateLong = formater.parse(lhsScanDate).getTime();
				result = rhsDateLong.compareTo(lhsDateLong);
			}catch(ParseException e){
				e.printStackTrace();
				result = fallbackCompare(lhs, rhs);
			}
			return result;
		}
		
		private int fallbackCompare(ScanData lhs, ScanData rhs){
			boolean lhsOk = parses(lhs.getScanDate());
			boolean rhsOk = parses(rhs.getScanDate());
			if(lhsOk != rhsOk)
				return lhsOk ? -1 : 1;
			return rhs.getScanDate().compareTo(lhs.getScanDate());
		}
		
		private boolean parses(String scanDate){
			try{
				formater.parse(scanDate);
				return true;
			}catch(ParseException e){
				return false;
			}
		}
		
	}


}
