/*
 * Handles the outgoing-goods scan records kept in the local outgoods table. It saves a scan, lists
 * all records, deletes records by id or in bulk by flag, and uploads the newest records. For each
 * upload the server reports a result per id: a value of "1" deletes that row, and any other value
 * is written into its flag column. Each operation returns a Message that the activity displays.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.OutGoodsDao;
import com.bralaren.suteng.entity.OutGoodsEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutGoodsAsyncTask extends BaseAsyncTask {
	public OutGoodsAsyncTask() {
		super();
	}

	public OutGoodsAsyncTask(ItemBaseActivity activity, int type) {
		super(activity, type);
	}

	@Override
	protected Message<?> search(String[] params) {
		// Every row is returned with SUCCESS, including an empty list.
		String querySQL = "select * from outgoods";
		Message<List<OutGoodsEntity>> message = new Message<List<OutGoodsEntity>>();
		List<OutGoodsEntity> list = new OutGoodsDao(activity).rawQuery(querySQL, null);
		message.setStauts(Message.SUCCESS);
		message.setData(list);
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<String> message = new Message<String>();
		OutGoodsDao outgoodsDao = new OutGoodsDao(activity);
		// Given ids delete those rows one by one. No params deletes every row whose flag is -1.
		if (params.length > 0) {
			for (String param : params) {
				outgoodsDao.rawQuery("delete from outgoods where id=?", new String[] { param });
			}
		} else {
			outgoodsDao.rawQuery("delete from outgoods where flag=-1", null);
		}
		message.setStauts(Message.SUCCESS);
		message.setMsg("删除成功");
		return message;
	}

	@Override
	protected Message<?> upload(String[] params) {
		// A non-null result from checkUpdate stops the upload and is returned in place of it.
		Message<?> update = checkUpdate();
		if (update == null) {
			// At most the 15 most recent scans go up per call.
			String querySQL = "select * from outgoods order by scan_date desc limit 15";
			OutGoodsDao outgoodsDao = new OutGoodsDao(activity);
			List<OutGoodsEntity> outgoodsList = outgoodsDao.rawQuery(querySQL, null);
			if (outgoodsList != null && outgoodsList.size() > 0) {

				List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
				for (OutGoodsEntity outgoods : outgoodsList) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", String.valueOf(outgoods.getId()));
					map.put("billCode", outgoods.getBillCode());
					map.put("scanDate", outgoods.getScanDate());
					map.put("preOrNext", outgoods.getPreOrNext());
					mapList.add(map);
				}
				Message<Map<String, String>> dataMsg = uploadData(mapList);
				if (dataMsg != null && dataMsg.getData() != null && dataMsg.getData().size() > 0) {

					Map<String, String> uploadResult = dataMsg.getData();

					int count = mapList.size();
					int successCount = 0;
					int failureCount = 0;
					for (Map.Entry<String, String> entry : uploadResult.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						// For example, if 15 rows are sent and 12 come back "1", those 12 are
						// deleted, the other 3 get their returned value as flag, and the message
						// reads 15/12/3.
						boolean uploadSucceed = (value.equals("1"));
						if (uploadSucceed) {
							successCount++;
							// The message returned by delete is not used here.
							delete(new String[] { key });
						} else {
							failureCount++;
							outgoodsDao.rawQuery("update outgoods set flag=? where id=?", new String[] { value, key });
						}
					}
					// count is the number sent, so ids missing from the server reply appear in
					// neither success nor failure.
					dataMsg.setMsg(String.format("共上传%d条数据，成功%d条，失败%d条", count, successCount, failureCount));
					return dataMsg;
				}
			} else {
				Message<String> message = new Message<String>();
				message.setStauts(Message.EXCEPTION);
				message.setMsg("暂无数据可上传");
				return message;
			}
		} else {
			return update;
		}
		// Reached when the server reply is null or has empty data.
		return null;
	}

	private Message<Map<String, String>> uploadData(List<Map<String, String>> mapList) {
		String uploadURL = "/m8/uploadOutGoods.do";
		String key = "scan";
		Map<String, String> paramMap = new HashMap<String, String>();
		// The records go to the server as one JSON array under the "scan" parameter.
		paramMap.put(key, GsonTools.getGson().toJson(mapList));
		String result = HttpClientUtil.GetJson(uploadURL, paramMap);
		Message<Map<String, String>> message = null;
		if (!StringUtils.isStrEmpty(result)) {
			try {
				// A JSON error leaves the message null, so upload falls through to its null
				// return.
				message = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
			}
		}
		return message;
	}

	@Override
	protected Message<?> save(String[] params) {
		OutGoodsEntity entity = new OutGoodsEntity();
		// params[0] is the bill code and params[1] the preOrNext value. The scan time is the
		// current time, and flag starts at 0.
		entity.setBillCode(params[0]);
		entity.setPreOrNext(params[1]);
		entity.setScanDate(formater.format(new Date()));
		entity.setFlag(0);
		OutGoodsDao outgoodsDao = new OutGoodsDao(activity);
		Message<String> message = new Message<String>();
		long result = outgoodsDao.insert(entity);
		// An insert result of 0 or less is reported as an EXCEPTION asking the user to retry.
		if (result > 0) {
			message.setStauts(Message.SUCCESS);
			message.setMsg("保存成功");
		} else {
			message.setStauts(Message.EXCEPTION);
			message.setMsg("发生异常,请重试");
		}
		return message;
	}

	@Override
	protected void reUpload() {
		// Starts a new task of type UPLOAD_BILL on the same activity, since an AsyncTask instance
		// can only be executed once.
		new OutGoodsAsyncTask(activity, UPLOAD_BILL).execute("");
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

}
