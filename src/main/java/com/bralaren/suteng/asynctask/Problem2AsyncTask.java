/*
 * Records problem parcels in the local table tab_problem2 and uploads them. save inserts each
 * record with flag 0. search and upload both take at most the ten newest rows whose flag is 0 or
 * -3. upload posts those rows as JSON, then reads the server's per-id result codes. For each id it
 * either deletes the row, after sending its image if it has one, or marks the row -3 and tries the
 * image again. The flag column is the only state shared between the operations.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.Problem2Dao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 问题件录入
 *
 */
public class Problem2AsyncTask extends BaseAsyncTask{
	
	public Problem2AsyncTask(ItemBaseActivity activity, int opType) {
		super(activity, opType);
	}
	public Problem2AsyncTask() {
	}

	@Override
	protected Message<?> search(String[] params) {
		// The limit of 10 means only the ten newest pending rows by problem_date are listed; older
		// ones wait until newer ones leave the pending set.
		String querySQL = "select * from tab_problem2 where flag in(0,-3) order by problem_date desc limit 10";
		Message<List<Problem2Entity>> message = new Message<List<Problem2Entity>>();
		Problem2Dao dao=new Problem2Dao(activity);
		List<Problem2Entity> list=dao.rawQuery(querySQL,null );
		// The status is SUCCESS whatever the query returns, including an empty list.
		message.setStauts(Message.SUCCESS);
		message.setData(list);
		
		return message;
	}

	/**
	 * Each entry in params is a row id to delete. With zero entries, every row whose flag is -1 is
	 * deleted instead. params must not be null, because its length is read.
	 */
	@Override
	protected Message<?> delete(String[] params) {
		Message<String> message=new Message<String>();
		Problem2Dao dao=new Problem2Dao(activity);
		if(params.length>0){
			for(String string:params){
				dao.rawQuery("delete from tab_problem2 where id=?", new String[]{string});
			}
		}else{
			dao.rawQuery("delete from tab_problem2 where flag=?", new String[]{"-1"});
		}
		message.setStauts(Message.SUCCESS);
		message.setMsg("删除成功");
		return message;
	}

	@Override
	protected Message<?> upload(String[] params) {
		// A non-null result from checkUpdate ends the upload before anything is read or sent.
		Message<?> message=checkUpdate();
		if(message!=null){
			return message;
		}
		// This is the same selection as search, so the rows uploaded are the ones the user is
		// shown.
		String querySQL = "select * from tab_problem2 where flag in(0,-3) order by problem_date desc limit 10";
		int successCount=0;
		int errorCount=0;
		String errorMsg="";
		//问题件记录
		Map<String, String> map;
		message=new Message<String>();
		Problem2Dao dao=new Problem2Dao(activity);
		List<Problem2Entity> list=dao.rawQuery(querySQL, null);
		if(list!=null && list.size()>0){
			int count=list.size();
			List<Map<String, String>> mapList=new ArrayList<Map<String,String>>();
			for(int i=0;i<list.size();i++){
				Problem2Entity problem=list.get(i);
				map=new HashMap<String, String>();
				// The local id is sent so the server's reply can be keyed by it; those keys are
				// used as ids in the lookups below.
				map.put("id", problem.getId()+"");
				map.put("billCode", problem.getBillCode());
				map.put("problemType", problem.getProblemType());
				map.put("problemReasion", problem.getProblemReason());
				
				map.put("sendSite", problem.getSendSite());//操作网点
				map.put("tranNextSite", problem.getTranNextSite());
				// registerDate carries the value that save stored from params[6].
				map.put("registerDate", problem.getImgHeaderIdentify());
				mapList.add(map);
			}
			if(mapList.size()>0){
				Map<String, String> params1=new HashMap<String, String>();
				params1.put("problem", GsonTools.getGson().toJson(mapList));
				String result=HttpClientUtil.GetJson("/m8/uploadProblem.do", params1);
				// An empty reply, a malformed reply or a null parse all yield null instead of a
				// Message.
				if(StringUtils.isStrEmpty(result)){
					return null;
				}
				Message<Map<String, String>> m=null;
				try{
					m=GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>(){}.getType());
				}catch(JsonSyntaxException e){
					return null;
				}
				if(m==null){
					return null;
				}
				//说明还没上传到服务器
				if(m.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
					return m;
				}
				// The reply maps each local id to a code. For "1", the row is deleted and counted
				// as a success once its image is absent or uploaded; if the image upload fails, it
				// is counted as an error and retried. For "2", the row is marked -3 and its image
				// retried, without being counted. Any other code is counted as an error.
				Map<String, String> resultMap=m.getData();
				if(resultMap!=null && resultMap.size()>0){
					Set<Entry<String,String>> entries=resultMap.entrySet();
					for(Entry<String,String> e:entries){
						String value=e.getValue();
						String key=e.getKey();
						if("1".equals(value)){
							List<Problem2Entity> temps=dao.rawQuery("select * from tab_problem2 where id=?", new String[]{key});
							if(temps!=null && temps.size()>0){
								Problem2Entity tempEntity=temps.get(0);
								String imgpath=tempEntity.getProblemImgPath();
								//问题件无图片
								if(StringUtils.isStrEmpty(imgpath)){
									successCount++;
									// Calls this task's own delete with a single id, which removes
									// only that row.
									delete(new String[]{tempEntity.getId()+""});
									continue;
								}
								if(HttpClientUtil.uploadFile(imgpath, "/scanPic/uploadProPic.do",0)){
									successCount++;
									delete(new String[]{tempEntity.getId()+""});
									continue;
								}else{
									errorCount++;
									// The flag is updated in the database, but reUpLoadPic scans
									// the list loaded before this update, where the entity still
									// has flag 0 or -3, so it still matches.
									updateFlag(dao, "-3", key);
									reUpLoadPic(list,key);//重传
								}
							}
						}else if("2".equals(value)){
							//标记为-3并重传图片
							value="-3";
							updateFlag(dao, value, key);
							reUpLoadPic(list,key);//重传
						}else{
							errorCount++;
							// Only the last unexpected code is kept in the message.
							errorMsg="问题件上传服务器异常，服务器返回值："+value;
						}
					}
				}
			}
			// count is the number of rows sent, so success and error need not add up to it. For
			// example, 10 sent with 7 "1" rows without images, 2 "2" rows and 1 "0" gives
			// "本次共上传10个,上传成功7个,失败1个".
			message.setStauts(Message.SUCCESS);
			message.setMsg("本次共上传"+count+"个,上传成功"+successCount+"个,失败"+errorCount+"个\n"+errorMsg);
		}else{
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
		}
		return message;
	}
	/**
	 * 重传问题件图片/
	 * @param list
	 * @param key
	 */
	private void reUpLoadPic(List<Problem2Entity> list,String key){
		// Finds the row with the given id in the list loaded before upload, then sends its image
		// again. The row is deleted if that upload succeeds or the path is empty; otherwise it
		// stays at flag -3 for the next upload.
		for(Problem2Entity entity:list){
			if((entity.getFlag()==-3||entity.getFlag()==0)&& key.equals(entity.getId()+"")){
				String imgpath=entity.getProblemImgPath();
				boolean imgUpload=HttpClientUtil.uploadFile(imgpath, "/scanPic/uploadProPic.do",0);
				if(imgUpload || StringUtils.isStrEmpty(imgpath)){
					delete(new String[]{entity.getId()+""});
				}
			}
		}
	}
	private void updateFlag(Problem2Dao dao,String flag,String id){
		// 0--未上传
		// -3--上传图片不成功
		dao.rawQuery("update tab_problem2 set flag=? where id=?", new String[]{flag,id});
	}
	@Override
	protected Message<?> save(String[] params) {
		// The date comes from the device clock, and params[4] is not read. Flag 0 puts the row
		// into the pending set that search and upload select.
		Problem2Entity problem=new Problem2Entity();
		problem.setBillCode(params[0]);
		problem.setProblemType(params[1]);
		problem.setProblemDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		problem.setProblemReason(params[2]);
		//0--未上传
		// -3--上传图片不成功
		problem.setFlag(0);
		problem.setProblemImgPath(params[3]);
		problem.setTranNextSite(params[5]);
		problem.setImgHeaderIdentify(params[6]);
		
		Problem2Dao dao=new Problem2Dao(activity);
		long l=dao.insert(problem);
		Message<String> message=new Message<String>();
		if(l>0){
			message.setStauts(Message.SUCCESS);
			message.setMsg("保存成功");
		}else{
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
