/*
 * Shows the details of one network site passed in by the launching screen. onCreate takes the
 * AreaSearchEntity parcel from the intent under ENTITY_KEY and wires the title bar's back button
 * to close the screen. It then writes each site field into its labelled TextView. Every value goes
 * through strFormat first, so missing data shows as an empty field.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.AreaSearchEntity;

/**
 * 网点详情
 * 
 */
public class SiteInfoActivity extends Activity {

	/**
	 * Intent extra key under which callers put the AreaSearchEntity parcel.
	 */
	public static final String ENTITY_KEY = "AreaSearchEntity";

	TextView title_name;
	ImageButton title_back;
	AreaSearchEntity entity = null;

	TextView site_name_title;
	TextView site_code;
	TextView site_name;
	TextView site_principal;
	TextView site_tel;
	TextView site_fax;
	TextView site_dispatchRange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteinfo);
		Intent intent = getIntent();
		if (intent != null) {
			// entity stays null when the intent carries no such extra.
			entity = intent.getParcelableExtra(ENTITY_KEY);
		}

		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name.setText("网点详情");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		site_name_title = (TextView) findViewById(R.id.site_name_title);
		site_code = (TextView) findViewById(R.id.site_code);
		site_name = (TextView) findViewById(R.id.site_name);
		site_principal = (TextView) findViewById(R.id.site_principal);
		site_tel = (TextView) findViewById(R.id.site_tel);
		site_fax = (TextView) findViewById(R.id.site_fax);
		site_dispatchRange = (TextView) findViewById(R.id.site_dispatchRange);

		// The site name appears twice: once in the bracketed heading and once in the name row.
		site_name_title.setText("【" + strFormat(entity.getSite()) + "】 网点信息");
		site_code.setText("网点编号：" + strFormat(entity.getSiteCode()));
		site_name.setText("网点名称：" + strFormat(entity.getSite()));
		site_principal.setText("负责人：" + strFormat(entity.getPrincipal()));
		site_tel.setText("联系电话：" + strFormat(entity.getTel()));
		site_fax.setText("传真号码：" + strFormat(entity.getFax()));
		site_dispatchRange.setText("派送区域：" + strFormat(entity.getDispatchRange()));

	}

	/**
	 * Trims the value and turns both null and the literal text "null" into an empty string; for
	 * example "  null " gives "" and " A01 " gives "A01".
	 */
	private String strFormat(String str) {
		if (str == null || "null".equals(str.trim())) {
			return "";
		}
		return str.trim();
	}
}
