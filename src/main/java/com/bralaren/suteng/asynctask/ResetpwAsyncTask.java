/*
 * Changes the stored user's bar password on the server and then refreshes the local user row.
 * doInBackground does all of this itself and never calls the search, delete, upload, save or
 * resetpw hooks, which return null here. params[0] is the old password and params[1] the new one.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetpwAsyncTask extends BaseAsyncTask {
	public ResetpwAsyncTask() {
	}

	public ResetpwAsyncTask(ItemBaseActivity activity, int qryType) {
		super(activity, qryType);
	}

	@Override
	protected Message<String> doInBackground(String... params) {
		TabUserDao userDao = new TabUserDao(activity);
		List<User> users = userDao.find();
		Message<String> message = new Message<String>();
		if (users != null && users.size() > 0) {
			User user = users.get(0);
			String oldPW = user.getBarPassword();
			// The old password is checked only against the first locally stored user, before any
			// request is sent; a mismatch stops with status 10.
			if (!oldPW.equals(params[0])) {
				message.setStauts(10);
				message.setMsg("旧密码错误");
				return message;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("siteCode", user.getSiteCode());
			map.put("empCode", user.getEmpCode());
			map.put("barPassword", params[1]);

			String login_result = HttpClientUtil.GetJson("/m8/updateEmp.do",
					map);
			// An empty reply, invalid JSON or a null parse each return null instead of a message.
			if (StringUtils.isStrEmpty(login_result)) {
				return null;
			}
			Message<User> user_message = null;
			try {
				user_message = GsonTools.getGson().fromJson(login_result,
						new TypeToken<Message<User>>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				return null;
			}
			if (user_message == null) {
				return null;
			}
			if (user_message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
				// On success the whole tab_user table is replaced by the user the server returns,
				// so only that row remains.
				userDao.rawQuery("delete from tab_user", null);
				userDao.insert(user_message.getData());

				message.setStauts(Message.SUCCESSFUL_BUSINESS_PROCESSING);
				message.setMsg("密码修改成功，请重新登录");
			} else {
				message.setStauts(10);
				message.setMsg("密码修改失败");
			}
		} else {
			// Having no stored user also ends with status 10.
			message.setStauts(10);
			message.setMsg("更改密码失败");
		}
		return message;
	}

	@Override
	protected Message<?> search(String[] params) {
		return null;
	}

	@Override
	protected Message<?> delete(String[] params) {
		return null;
	}

	@Override
	protected Message<?> upload(String[] params) {
		return null;
	}

	@Override
	protected Message<?> save(String[] params) {
		return null;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}
}
