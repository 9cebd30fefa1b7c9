/*
 * Brings two local address tables up to date with the server in a fixed chain: recipient addresses
 * first, then sender addresses, then the listener's onAfterLoad. Each step reads the newest
 * modification time stored in its table. An empty table triggers a full reload (delete, then a
 * transactional insert). Otherwise the rows changed since that time are upserted by GUID. A step
 * starts only from the previous callback's onNext, so the two requests never run at the same time.
 */
package com.bralaren.suteng.controler;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralaren.suteng.asynctask.InitDispAddressAsyncTask;
import com.bralaren.suteng.asynctask.InitSendAddressAsyncTask;
import com.bralaren.suteng.dao.AcceptManMessageDao;
import com.bralaren.suteng.dao.SendManMessageDao;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadDataControl extends BaseControler{

	/**
	 * Receives onAfterLoad once the sender step, the last in the chain, has finished.
	 */
	OnLoadDataListener onLoadDataListener;

	/**
	 * Opened in the constructor on the private "save_proTime" preferences file.
	 */
	public SharedPreferences save_proTime;

	/**
	 * Preference keys for the two address tables.
	 */
	public static final String DISP_ADDRESS = "save_disp_addr_time";
	public static final String SEND_ADDRESS = "save_send_addr_time";
	AcceptManMessageDao acceptManMessageDao;
	
	public LoadDataControl(Context context, OnLoadDataListener onLoadDataListener) {
		super(context);
		this.onLoadDataListener = onLoadDataListener;
		save_proTime = context.getSharedPreferences("save_proTime",
				android.content.Context.MODE_PRIVATE);
		acceptManMessageDao = new AcceptManMessageDao(context);

	}

	/**
	 * Entry point that starts the whole chain at the recipient step.
	 */
	public void loadAcceptManMessage() {
		LoadDispManAddress();
	}

	public void LoadDispManAddress() {
		boolean isFirstLoadData = true;
		// This local shadows the field of the same name, and the success callback below captures
		// this local.
		AcceptManMessageDao acceptManMessageDao = new AcceptManMessageDao(
				context);
		String lastModifyDate = "";
		// max(ModifyDate) is null only when tab_accept_man has no rows. That case keeps
		// lastModifyDate as "" and isFirstLoadData as true.
		String modifyDate = acceptManMessageDao.selectColumn(
				"select max(ModifyDate) from tab_accept_man", null,
				String.class);
		if (modifyDate != null) {
			lastModifyDate = modifyDate;
			isFirstLoadData = false;
		}
		// Copied into a final local so that the anonymous callback can read it.
		final boolean finalIsFirstLoadData = isFirstLoadData;
		InitDispAddressAsyncTask<List<AcceptManMessageEntity>> task = new InitDispAddressAsyncTask<List<AcceptManMessageEntity>>(
				new AbsHttpCallBack<List<AcceptManMessageEntity>>(context) {
					@Override
					public void onSucess(
							HttpFilter<List<AcceptManMessageEntity>> httpFilter) {
						List<AcceptManMessageEntity> list = httpFilter
								.getData();
						// Full reload: old rows are deleted only when the server sent at least one
						// row, so an empty or null reply leaves the table as it is. If the delete
						// fails, nothing is inserted.
						if (finalIsFirstLoadData) {
							if (list != null && list.size() > 0) {
								if (acceptManMessageDao.delete()) {
									try {
										acceptManMessageDao
												.insertTransaction(list);
									} catch (Exception e) {
										e.printStackTrace();
										LoadDataControl.this.toast("插入派件人事务出错");
									}

								} else
									LoadDataControl.this.toast("删除旧数据出错");
							}
						} else {
							// Incremental load: the rows sent by the server are merged by GUID. An
							// empty reply does nothing and shows no message.
							if (list != null && list.size() > 0) {
								if (acceptManMessageDao
										.updateOrInsertByGUIDTr(list)) {
									LoadDataControl.this.toast("更新成功");
								} else {
									LoadDataControl.this.toast("更新或者插入寄件人信息失败");

								}
							}
						}

					}

					@Override
					public void onNext() {
						super.onNext();
						// Moves the chain on to the sender table.
						LoadSendManAddress();
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/initDispAddress.do"));
		Map<String, String> params = new HashMap<String, String>();
		// "time" carries the newest stored ModifyDate, or "" on a first load, so the server can
		// limit its reply. For example, "2" here would request only rows changed after that stored
		// value.
		params.put("time", lastModifyDate);
		params.put("userName", getUser().getEmpName());
		task.execute(params);

	}

	/**
	 * Does the same as LoadDispManAddress for tab_send_man, keyed on malModifyTime, and ends the
	 * chain.
	 */
	private void LoadSendManAddress() {

		boolean isFirstLoadData = true;
		SendManMessageDao sendManMessageDao = new SendManMessageDao(context);
		String lastModifyDate = "";
		String modifyDate = sendManMessageDao.selectColumn(
				"select max(malModifyTime) from tab_send_man", null,
				String.class);
		if (modifyDate != null) {
			lastModifyDate = modifyDate;
			isFirstLoadData = false;
		}
		// Set once before the request, so the full-reload choice reflects the table as it was when
		// the request was sent.
		final boolean finalIsFirstLoadData = isFirstLoadData;
		InitSendAddressAsyncTask<List<SendManMessageEntity>> task = new InitSendAddressAsyncTask<List<SendManMessageEntity>>(
				new AbsHttpCallBack<List<SendManMessageEntity>>(context) {
					@Override
					public void onSucess(
							HttpFilter<List<SendManMessageEntity>> httpFilter) {
						List<SendManMessageEntity> list = httpFilter.getData();
						if (finalIsFirstLoadData) {
							if (list != null && list.size() > 0) {
								if (sendManMessageDao.delete()) {
									try {
										sendManMessageDao
												.insertTransaction(list);
									} catch (Exception e) {
										e.printStackTrace();
										LoadDataControl.this.toast("插入寄件人事务出错");
									}

								} else {
									LoadDataControl.this.toast("删除旧数据出错");
								}
							}
						} else {
							if (list != null && list.size() > 0) {
								if (sendManMessageDao
										.updateOrInsertByGUIDTr(list)) {
									LoadDataControl.this.toast("更新成功");
								} else {
									LoadDataControl.this.toast("更新或者插入寄件人信息失败");

								}
							}
						}
					}

					@Override
					public void onNext() {
						super.onNext();
						// Last step of the chain: control goes back to the caller through the
						// listener.
						onLoadDataListener.onAfterLoad();
				
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/initSendAddress.do"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", lastModifyDate);
		params.put("userName", getUser().getEmpName());
		task.execute(params);

	}

	/**
	 * Implemented by the caller, which gets onAfterLoad after both tables have been processed.
	 */
	public interface OnLoadDataListener {
		void onAfterLoad();
	}

}
