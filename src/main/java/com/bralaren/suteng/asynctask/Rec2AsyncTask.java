/*
 * Keeps signed-for records in the local tab_rec table and pushes them to the server. save inserts
 * a record with flag 0. search and upload both take the ten newest records whose flag is 0, -1, -2
 * or -3. upload posts their id, bill code and scan date, then settles each record by the result
 * the server returns for its id: records that are fully done, picture included, are deleted, and
 * the others are flagged -3 so they come back in a later batch.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.RecDao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.RecEntity;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rec2AsyncTask extends BaseAsyncTask {

	public Rec2AsyncTask(ItemBaseActivity activity, int qryType) {
		super(activity, qryType);
	}

	public Rec2AsyncTask() {
	}

	@Override
	protected Message<?> search(String[] params) {
		// Uses the same selection as upload, so what is listed is what the next upload would send.
		String querySQL = "select * from tab_rec where "
				+ "flag in(0,-1,-2,-3) order by rec_date"
				+ " desc limit 10";
		Message<List<RecEntity>> message = new Message<List<RecEntity>>();
		RecDao recDao = new RecDao(activity);
		List<RecEntity> list = recDao.rawQuery(querySQL, null);

		message.setStauts(Message.SUCCESS);
		message.setData(list);

		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<String> message = new Message<String>();
		RecDao recDao = new RecDao(activity);
		// Each param is parsed as an integer row id; an empty array instead deletes every row
		// still flagged -1.
		if (params.length > 0) {
			for (String ds : params) {
				recDao.delete(Integer.parseInt(ds));
			}
		} else {
			recDao.rawQuery("delete from tab_rec"
					+ " where flag=?", new String[] { "-1" });
		}

		message.setStauts(Message.SUCCESS);
		message.setMsg("删除成功");
		return message;
	}

	@Override
	protected Message<?> upload(String[] params) {
		String querySQL = "select * from tab_rec where "
				+ "flag in(0,-1,-2,-3) order by rec_date"
				+ " desc limit 10";
		Message<String> message = new Message<String>();
		RecDao recDao = new RecDao(activity);
		List<RecEntity> list = recDao.rawQuery(querySQL, null);
		if (list == null || list.size() <= 0) {
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
			return message;
		}

		int count = list.size();
		int success = 0; // 上传成功
		int record = 0; // 需要录单
		int duplicate = 0; // 重复上传
		int other = 0; // 其他异常
		String errorMsg = "";

		// The local id goes with each record so that the server's reply can be keyed by it.
		List<Map<String, String>> recList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			RecEntity p = list.get(i);
			Map<String, String> pMap = new HashMap<String, String>();
			pMap.put("id", "" + p.getId());
			pMap.put("billCode", p.getBillCode());
			pMap.put("scanDate", p.getRecDate());
			recList.add(pMap);
		}

		Map<String, String> uMap = new HashMap<String, String>();
		uMap.put("rec", GsonTools.getGson().toJson(recList));
		String result = HttpClientUtil.GetJson("/m8/uploadRec.do", uMap);
		// An empty reply, invalid JSON or a null parse each return null instead of a message.
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		Message<Map<String, String>> m;
		try {
			m = GsonTools.getGson().fromJson(result,
					new TypeToken<Message<Map<String, String>>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}

		if (m == null) {
			return null;
		}
		// A non-success business status is passed back unchanged, and no local row is touched.
		if (m.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			return (Message<?>) m;
		}
		Map<String, String> map = m.getData();

		if (map != null && map.size() > 0) {

			// Keys are local row ids and values are result codes: 1 accepted, 2 duplicate, -2
			// needs manual entry, -1 other problem; any other code only sets errorMsg.
			for (Map.Entry<String, String> maps : map.entrySet()) {
				String value = maps.getValue();
				String key = maps.getKey();
				if ("1".equals(value)) {
					List<RecEntity> temps = recDao.rawQuery(
							"select * from tab_rec where id=?",
							new String[] { key });
					if (temps != null && temps.size() > 0) {
						RecEntity tempEntity = temps.get(0);
						String imgpath = tempEntity.getRecPicpath();
						// 上传图片
						if (StringUtils.isStrEmpty(imgpath)) {
							success++;
							delete(new String[]{String.valueOf(tempEntity.getId())});
							continue;
						}

						boolean imgUpload = HttpClientUtil.uploadFile(imgpath,
								"/scanPic/uploadRecPic.do", 0);
						if (imgUpload) {
							success++;
							delete(new String[]{String.valueOf(tempEntity.getId())});
						} else {
							// A failed picture upload flags the row -3 and gets one more attempt
							// through reUpLoadPic.
							other++;
							updateFlag(recDao, "-3", maps.getKey());
							reUpLoadPic(list, maps.getKey());
						}
					}
				} else if ("2".equals(value)) {
					duplicate++; // 重复
					updateFlag(recDao, "-3", key);
					reUpLoadPic(list, key);
				} else if ("-2".equals(value)) {
					record++;
					value = "-3";// 需要录单
					updateFlag(recDao, value, maps.getKey());
					errorMsg = "签收上传服务器异常，服务器返回值：-2";
				} else if ("-1".equals(value)) { // 其他问题
					value = "-3";
					other++;
					updateFlag(recDao, value, maps.getKey());
					errorMsg = "签收上传服务器异常，服务器返回值：-1";
				} else {
					errorMsg = "签收上传服务器异常，服务器返回值：" + value;
				}

			}
		}

		message.setStauts(Message.SUCCESS);
		// The failed count covers only duplicates and others; records that need entry get their
		// own line. For example, 10 sent with 7 accepted, 2 duplicates and 1 code -2 reads as 10
		// sent, 7 succeeded and 2 failed, plus one that needs entry.
		StringBuilder sb = new StringBuilder("本次共上传" + count + "个," + "上传成功"
				+ success + "个," + "失败" + (duplicate + other) + "个");

		if (duplicate > 0) {
			sb.append("\n" + duplicate + "个重复上传");
		}
		if (record > 0) {
			sb.append("\n" + record + "个需要录单");
		}
		if (other != 0) {
			sb.append("\n" + other + "个未知原因");
		}

		// errorMsg keeps only the last unusual code seen.
		sb.append("\n" + errorMsg);

		message.setMsg(sb.toString());
		return message;
	}

	// list 上传的数据，id删除的数据
	private void reUpLoadPic(List<RecEntity> list, String id) {
		// The flag checked here is the one loaded before updateFlag ran, because list is not
		// reloaded, so rows loaded with flag -1 or -2 get no retry. A row is deleted when its
		// picture uploads or when it has no picture path.
		for (RecEntity p : list) {
			if ((p.getFlag() == -3 || p.getFlag() == 0)
					&& id.equals("" + p.getId())) {
				String imgpath = p.getRecPicpath();
				boolean imgUpload = HttpClientUtil.uploadFile(imgpath,
						"/scanPic/uploadRecPic.do", 0);
				if (imgUpload || StringUtils.isStrEmpty(imgpath)) {
					delete(new String[] { String.valueOf(p.getId()) });
				}
			}
		}
	}

	// dao 数据库操作类， id更新的数据
	private void updateFlag(RecDao dao, String flag, String id) {
		// The update runs through rawQuery, with flag and id as bound arguments.
		dao.rawQuery("update tab_rec set flag=? where id=?",
				new String[] { flag, id });
	}

	@Override
	protected Message<?> save(String[] params) {
		// params[0] is the bill code and params[1] the picture path; flag 0 puts the record into
		// the next search and upload.
		RecEntity rec = new RecEntity();
		rec.setBillCode(params[0]);
		rec.setRecDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		rec.setName("");
		rec.setFlag(0);
		rec.setRecPicpath(params[1]);
		TabUserDao userDao = new TabUserDao(activity);
		List<User> userList = userDao.find();
		// The first stored user's employee name is recorded, or an empty name if no user is
		// stored.
		if (userList != null && userList.size() > 0) {
			rec.setName(userList.get(0).getEmpName());
		}
		RecDao recDao = new RecDao(activity);
		long l = recDao.insert(rec);
		Message<String> message = new Message<String>();
		if (l > 0) {
			message.setStauts(Message.SUCCESS);
			message.setMsg("保存成功");
		} else {
			message.setStauts(Message.EXCEPTION);
			message.setMsg("发生异常,请重试");
		}
		return message;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

}
