/*
 * Province, city and county picker. At creation it reads every row of the ThreeAddress table and
 * groups counties under cities and cities under provinces. From that it builds a
 * ParentEntity/ChildEntity tree for an expandable list. Tapping a county returns its province,
 * city and county names as extras with result code GetProCityCountryToRecPrintData. The back bar
 * returns GetProCityCountryToRecPrint with an empty intent. Expanding one province collapses all
 * the others.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.ParentAdapter;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.entity.ChildEntity;
import com.bralaren.suteng.entity.ParentEntity;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetProCityCountry extends Activity implements
		ExpandableListView.OnGroupExpandListener, ParentAdapter.OnChildTreeViewClickListener {
	private Context mContext;
	private ExpandableListView eList;
	private ParentAdapter adapter;
	private ArrayList<ParentEntity> parents;
	private LinearLayout back_linear;
	/**
	 * Trimmed province names, in the order they are first met while walking pro_map's keys.
	 */
	private List<String> allProv = new ArrayList<String>();
	/**
	 * Trimmed province name to the trimmed names of its cities.
	 */
	private Map<String, List<String>> cityMap = new HashMap<String, List<String>>();
	/**
	 * Trimmed city name to its county names, each county listed once per city.
	 */
	private Map<String, List<String>> areaMap = new HashMap<String, List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_provice_city_country);
		mContext = this;
		back_linear = (LinearLayout) findViewById(R.id.back_linear);
		back_linear.setClickable(true);
		back_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				setResult(HttpClientUtil.GetProCityCountryToRecPrint, i);
				finish();
			}
		});
		// loadData must run before initEList, which hands the parents list built by loadData to
		// the adapter.
		loadData();
		initEList();
	}

	private void loadData() {
		getThreeAddressFromDB();
		parents = new ArrayList<ParentEntity>();
		for (int i = 0; i < allProv.size(); i++) {
			ParentEntity parent = new ParentEntity();
			parent.setGroupName(allProv.get(i));
			parent.setGroupColor(getResources().getColor(android.R.color.black));
			ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
			// cityMap has an entry for every name in allProv, because getThreeAddressFromDB fills
			// both in the same loop.
			for (int j = 0; j < cityMap.get(allProv.get(i)).size(); j++) {
				ChildEntity child = new ChildEntity();
				child.setGroupName(cityMap.get(allProv.get(i)).get(j));
				child.setGroupColor(Color.parseColor("#000000"));
				ArrayList<String> childName = new ArrayList<String>();
				ArrayList<Integer> childColor = new ArrayList<Integer>();
				// If areaMap holds no list for a city, the size call throws. The empty catch then
				// skips that city, so the city is never added to its province's children.
				try {
					for (int k = 0; k < areaMap.get(
							cityMap.get(allProv.get(i)).get(j)).size(); k++) {
						childName
								.add(areaMap.get(
										cityMap.get(allProv.get(i)).get(j))
										.get(k));
						childColor
								.add(Color.parseColor("#000000"));
					}
					child.setChildNames(childName);
					childs.add(child);
				} catch (Exception e) {
				}
			}
			parent.setChilds(childs);
			parents.add(parent);
		}
	}

	private void getThreeAddressFromDB() {
		ThreeAddressDao thDao = new ThreeAddressDao(GetProCityCountry.this);
		String querySQL = "select * from ThreeAddress";
		List<ThreeAddress> threeAddress_list = thDao.rawQuery(querySQL, null);
		Map<String, String> pro_map = new HashMap<String, String>();
		Map<String, String> city_map = new HashMap<String, String>();
		List<String> city_map_city = new ArrayList<String>();
		List<String> pro_map_pro = new ArrayList<String>();
		for (ThreeAddress ta : threeAddress_list) {
			// city_map is keyed by county name, so a county name repeated under two cities keeps
			// only the last row; areaMap is therefore filled per row here. pro_map keeps one
			// province per city name.
			city_map.put(ta.getCountyName(), ta.getCityName());
			pro_map.put(ta.getCityName(), ta.getProvince());
			// Keys are trimmed city names, matching the trimmed city names that loadData later
			// reads back from cityMap.
			List<String> counties = areaMap.get(ta.getCityName().trim());
			if (counties == null) {
				counties = new ArrayList<String>();
				areaMap.put(ta.getCityName().trim(), counties);
			}
			// The contains check keeps one entry per county per city even when rows repeat. For
			// example, two rows of county A under city X give X -> [A].
			if (!counties.contains(ta.getCountyName())) {
				counties.add(ta.getCountyName());
			}
		}
		// Collects each distinct city that appears as a value in city_map, in the map's
		// unspecified key order; count only acts as a found flag.
		for (String countyName : city_map.keySet()) {
			int count = -1;
			for (String city : city_map_city) {
				if (city.equals(city_map.get(countyName))) {
					count = 0;
					break;
				}
			}
			if (count == -1) {
				city_map_city.add(city_map.get(countyName));
			}
		}

		for (String city : city_map_city) {
			Log.e("ZS", "市:\t" + city);
			List<String> county_str = new ArrayList<String>();
			for (String countyName : city_map.keySet()) {
				if (city.equals(city_map.get(countyName))) {
					Log.e("ZS", "区:\t" + countyName);
					county_str.add(countyName);
				}
			}
			// Every city was already filled per row above, so a list built here is only stored for
			// a city not yet in areaMap. The per-row lists take precedence.
			if (!areaMap.containsKey(city.trim())) {
				areaMap.put(city.trim(), county_str);
			}
		}

		// The same distinct-value pass for provinces, over pro_map, where each city name maps to
		// the province from its last row.
		for (String cityName : pro_map.keySet()) {
			int count = -1;
			for (String pro : pro_map_pro) {
				if (pro.equals(pro_map.get(cityName))) {
					count = 0;
					break;
				}
			}
			if (count == -1) {
				pro_map_pro.add(pro_map.get(cityName));
			}
		}

		for (String pro : pro_map_pro) {
			Log.e("ZS", "省:\t" + pro.trim());
			// Names are trimmed for display and as cityMap keys. The match below compares the
			// untrimmed value, so cities are grouped by the province string exactly as stored.
			allProv.add(pro.trim());
			List<String> pro_str = new ArrayList<String>();
			for (String cityName : pro_map.keySet()) {
				if (pro.equals(pro_map.get(cityName))) {
					Log.e("ZS", "市:\t" + cityName);
					pro_str.add(cityName.trim());
				}
			}
			cityMap.put(pro.trim(), pro_str);
		}

	}

	private void initEList() {
		eList = (ExpandableListView) findViewById(R.id.eList);
		eList.setOnGroupExpandListener(this);
		adapter = new ParentAdapter(mContext, parents);
		eList.setAdapter(adapter);
		adapter.setOnChildTreeViewClickListener(this);
	}

	@Override
	public void onClickPosition(int parentPosition, int groupPosition,
			int childPosition) {
		// The three positions walk the tree from loadData: province, then city within it, then
		// county name within that city.
		String childName = parents.get(parentPosition).getChilds()
				.get(groupPosition).getChildNames().get(childPosition)
				.toString();
		Intent i = new Intent();
		i.putExtra("province", parents.get(parentPosition).getGroupName());
		i.putExtra("city", parents.get(parentPosition).getChilds()
				.get(groupPosition).getGroupName());
		i.putExtra("country", childName);
		// A pick uses a different result code from the back bar, so the two outcomes can be told
		// apart by code alone.
		setResult(HttpClientUtil.GetProCityCountryToRecPrintData, i);
		finish();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapsing every other group keeps at most one province open at a time.
		for (int i = 0; i < parents.size(); i++) {
			if (i != groupPosition) {
				eList.collapseGroup(i);
			}
		}
	}
}
