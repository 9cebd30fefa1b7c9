/*
 * Shows a bottom popup with a province wheel and a city wheel while the field has focus, and
 * writes the chosen pair back to the activity. The constructor inflates the popup layout and sizes
 * both wheels, then init loads the data. Provinces are the rows whose fid is 0, and each row whose
 * fid equals a province id is filed under that province, giving the parallel arrays prov and city.
 * Gaining focus wires the wheel listeners and shows the popup, and losing focus dismisses it. Each
 * settled selection calls updateExchangeType, which writes "province-city" to the activity.
 */
package com.bralaren.suteng.listener;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.Area2Activity;
import com.bralaren.suteng.dao.CityDao;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.wheel.widget.ArrayWheelAdapter;
import com.bralaren.suteng.wheel.widget.OnWheelChangedListener;
import com.bralaren.suteng.wheel.widget.OnWheelScrollListener;
import com.bralaren.suteng.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框选择省份和城市
 */
public class CityInputOnFocusChangeListener2 implements OnFocusChangeListener {
	/**
	 * Supplies the inflater and the anchor window, and receives the formatted selection.
	 */
	private Area2Activity conty;
	int textsize = 0;
	private View buttonWindow;
	private PopupWindow window;
	private WheelView provView;
	private WheelView cityView;
	/**
	 * Province names, in query order; the index of each one is shared with city.
	 */
	private String[] prov;
	/**
	 * city[i] holds the names of the children of prov[i], and it is a zero-length array when that
	 * province has none.
	 */
	private String[][] city;

	public CityInputOnFocusChangeListener2() {
	}

	public CityInputOnFocusChangeListener2(Area2Activity conty) {
		this.conty = conty;
		buttonWindow = conty.inflater.inflate(R.layout.prov_city, null);
		provView = (WheelView) buttonWindow.findViewById(R.id.prov);
		cityView = (WheelView) buttonWindow.findViewById(R.id.city);
		textsize =  (int) conty.getResources().getDimension(R.dimen.area_text_size);
		provView.setTEXT_SIZE(textsize);
		cityView.setTEXT_SIZE(textsize);
		init();
	}

	public void init() {
		CityDao cityDao = new CityDao(conty);
		List<CityEntity> provlit = cityDao
				.rawQuery("select * from CITY where fid=?",new String[]{"0"});
		List<CityEntity> citylist = cityDao.find();
		prov = new String[provlit.size()];
		city = new String[provlit.size()][];
		for(int i=0;i<provlit.size();i++){
			CityEntity c = provlit.get(i);
			prov[i] = c.getName();
			List<CityEntity> list = new ArrayList<CityEntity>();
			// Scans every row once per province, so the cost grows with provinces times rows.
			for(int j=0;j<citylist.size();j++) 
				if(c.getId()==citylist.get(j).getFid())
					list.add(citylist.get(j));
			city[i] = new String[list.size()];
			for(int j=0;j<list.size();j++)
				city[i][j] = list.get(j).getName();
		}
		
		// The popup fills the parent's width, and its height wraps the wheels.
		window = new PopupWindow(buttonWindow, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.bottomWindowStyle);
	}

	/**
	 * 选择城市
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			provView.setVisibleItems(5);
			provView.setAdapter(new ArrayWheelAdapter<String>(prov));
			cityView.setVisibleItems(5);
			// Refills the city wheel for the newly selected province and centres it; for example,
			// 7 cities give 7 / 2 = index 3.
			provView.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityView.setAdapter(new ArrayWheelAdapter<String>(city[newValue]));
					cityView.setCurrentItem(city[newValue].length / 2);
				}
			});
			provView.addScrollingListener(scrolledListener);
			provView.addChangingListener(onWheelChanged);
			cityView.addScrollingListener(scrolledListener);
			cityView.addChangingListener(onWheelChanged);
			// Starts on index 2, the third province, so at least three provinces are needed.
			provView.setCurrentItem(2);
			View view = conty.getBaseWindow();
			try {
				// Skips showing over a finishing activity or showing twice; any failure is mailed
				// as an error report rather than thrown.
				if (!conty.isFinishing() && window != null 
						&& !window.isShowing()) {
					window.showAtLocation(view, Gravity.BOTTOM|Gravity.RIGHT, 0,0);
				}
			} catch (Exception e) {
				String msg = this + "\n";
				msg += "v : " + v + ", hasFocus : " + hasFocus + "\n";
				msg += CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(conty,"CityInputOnFocusChangeListener2 onFocusChange\n" + msg + "\n",
								SendMail.SuTengCommonError);
			}
		} else {
			try {
				if (!conty.isFinishing() && window != null  && window.isShowing())
					window.dismiss();
			} catch (Exception e) {
				String msg = this + "\n";
				msg += "v : " + v + ", hasFocus : " + hasFocus + "\n";
				msg += CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(conty,"CityInputOnFocusChangeListener2 onFocusChange\n" + msg + "\n",
								SendMail.SuTengCommonError);
			}
		}
	}
	
	/**
	 * True between the start and the end of a drag, so onWheelChanged ignores the intermediate
	 * changes and the update runs once, when the scroll finishes.
	 */
	private boolean wheelScrolled = false;
	
	// Wheel scrolled listener
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateExchangeType();
		}
	};
	
	// Wheel changed listener
	OnWheelChangedListener onWheelChanged = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateExchangeType();
			}
		}
	};

	/**
	 * 更新信息
	 */
	private void updateExchangeType() {
		// Reads both wheels' current indices; for example, province index 1 with city index 0
		// gives prov[1] + "-" + city[1][0].
		String strProv = prov[provView.getCurrentItem()];
		// A province without cities writes the province name alone.
		if (city[provView.getCurrentItem()].length == 0) {
			conty.setInputProv(strProv);
			return;
		}
		String strCity = city[provView.getCurrentItem()][cityView.getCurrentItem()];
		conty.setInputProv(strProv + "-" + strCity);
	}
}
