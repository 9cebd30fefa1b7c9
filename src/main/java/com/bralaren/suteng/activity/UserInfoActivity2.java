/*
 * Same user profile view as UserInfoActivity, but with its own layout and a top bar whose left
 * image button closes the screen. findViews looks up the views, titles the bar, reads the user
 * table through TabUserDao and appends the first user's fields to their labels. back then attaches
 * the close handler. back must run after findViews, because it uses topBar, which findViews
 * assigns.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;

import java.util.List;

public class UserInfoActivity2 extends TabBaseActivity {

	TextView title_username;
	TextView name;
	TextView phone;
	TextView siteName;
	TextView empCode;
	TextView createDate;
	/**
	 * Left button of the top bar; assigned in findViews.
	 */
	ImageButton topBar;
	TextView topBarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo2);
		findViews();
		back();
	}

	private void back() {

		topBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void findViews() {
		title_username = (TextView) findViewById(R.id.title_username);
		name = (TextView) findViewById(R.id.info_name);
		phone = (TextView) findViewById(R.id.info_phone);
		siteName = (TextView) findViewById(R.id.info_siteName);
		empCode = (TextView) findViewById(R.id.info_empCode);
		createDate = (TextView) findViewById(R.id.info_createDate);
		topBar = (ImageButton) findViewById(R.id.topBarLeftImg);
		topBarTitle = (TextView) findViewById(R.id.topBarTitle);
		// Fixed title for this layout's top bar.
		topBarTitle.setText("个人资料");

		TabUserDao userDao = new TabUserDao(this);
		List<User> users = userDao.find();
		// Only the first stored user is shown; an empty table leaves the labels with their layout
		// text.
		if (users != null && users.size() > 0) {
			User user = users.get(0);

			String empName = user.getEmpName();
			// Null values are replaced by empty strings first, so no label receives null.
			if (empName == null)
				empName = "";
			title_username.setText(empName);
			// Appended after the label's existing text, while the title line is replaced.
			name.append(empName);

			String phoneStr = user.getPhone();
			if (phoneStr == null)
				phoneStr = "";
			phone.append(phoneStr);

			String siteNameStr = user.getSiteName();
			if (siteNameStr == null)
				siteNameStr = "";
			siteName.append(siteNameStr);

			String empCodeStr = user.getEmpCode();
			if (empCodeStr == null)
				empCodeStr = "";
			empCode.append(empCodeStr);

			String createDateStr = user.getCreateDate();
			if (createDateStr == null)
				createDateStr = "";
			createDate.append(createDateStr);

		}
	}

}
