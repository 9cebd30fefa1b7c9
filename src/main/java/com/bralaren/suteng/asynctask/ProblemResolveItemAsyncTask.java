/*
 * Sends one problem-parcel resolution to the server. The constructor copies the first seven
 * entries of the caller's array, and upload sends six of them (index 2 is not used) to
 * /m8/updateProblem.do. The other operations return null.
 */
package com.bralaren.suteng.asynctask;

import com.bralaren.suteng.activity.ProblemResolveItemActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题件处理---单条提交后台处理类
 * 
 * 
 */
public class ProblemResolveItemAsyncTask extends BaseAsyncTask {
	int opType;
	/**
	 * The constructor fills exactly seven slots from its argument, so a shorter array throws an
	 * index error when the task is created.
	 */
	String[] params = new String[7];
	ProblemResolveItemActivity problemResolveItemActivity;

	public ProblemResolveItemAsyncTask(ProblemResolveItemActivity activity,
			int opType, String[] params) {
		super(activity, opType);
		this.problemResolveItemActivity = activity;
		this.opType = opType;
		this.params[0] = params[0];
		this.params[1] = params[1];
		this.params[2] = params[2];
		this.params[3] = params[3];
		this.params[4] = params[4];
		this.params[5] = params[5];
		this.params[6] = params[6];
	}

	@Override
	protected Message<?> search(String[] params) {
		return null;
	}

	@Override
	protected Message<?> delete(String[] params) {
		return null;
	}

	/**
	 * Ignores its own params argument and uses the copy made by the constructor. An empty reply
	 * gives null. Any other reply is reported as SUCCESS with "提交成功", without its content being
	 * read.
	 */
	@Override
	protected Message<?> upload(String[] params) {
		Message<String> message = new Message<String>();
		Map<String, String> map = new HashMap<String, String>();

		map.put("billCode", this.params[0]);
		map.put("reversion", this.params[1]);
		// times and empCode come from indices 3 and 4; index 2 is skipped.
		map.put("times", this.params[3]); // 问题件处理次数
		map.put("empCode", this.params[4]); // 操作员号码
		map.put("flag", this.params[5]); // 状态
		map.put("handleEmpcode", this.params[6]);
		String result = HttpClientUtil.GetJson_1("/m8/updateProblem.do", map);
		if (StringUtils.isStrEmpty(result)) {
			message = null;
		} else {
			message.setStauts(Message.SUCCESS);
			message.setMsg("提交成功");
		}
		return message;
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
