/*
 * Shows the profile of the locally stored user. findViews looks up the labels and reads the user
 * table through TabUserDao. If any row exists, it uses only the first: the name goes into the
 * title, and each field is appended after the text its label already holds.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;

import java.util.List;

public class UserInfoActivity extends TabBaseActivity {

	TextView title_username;
	TextView name;
	TextView phone;
	TextView siteName;
	TextView empCode;
	TextView createDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		findViews();
	}

	private void findViews() {
		title_username = (TextView) findViewById(R.id.title_username);
		name = (TextView) findViewById(R.id.info_name);
		phone = (TextView) findViewById(R.id.info_phone);
		siteName = (TextView) findViewById(R.id.info_siteName);
		empCode = (TextView) findViewById(R.id.info_empCode);
		createDate = (TextView) findViewById(R.id.info_createDate);

		TabUserDao userDao = new TabUserDao(this);
		List<User> users = userDao.find();
		// With no stored user, the labels keep only their layout text.
		if (users != null && users.size() > 0) {
			User user = users.get(0);

			String empName = user.getEmpName();
			// Each null field becomes an empty string, so append never receives null.
			if (empName == null)
				empName = "";
			title_username.setText(empName);
			// append adds to the label's existing text, while the title uses setText and is
			// replaced.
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
