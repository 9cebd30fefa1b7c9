/*
 * Builds an HttpFilter by hand from a JSON response with org.json, turning the data object's
 * countCodes and billCodes into a one-element list of ProvideCodesEntity. Missing fields fall back
 * to their defaults instead of failing.
 */
package com.bralaren.suteng.asynctask;

import com.bralaren.suteng.entity.ProvideCodesEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QryProvideCodesAsyncTask<T> extends AbsBaseAsyncTask {

	public QryProvideCodesAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<List<ProvideCodesEntity>> parseData(String result) {
		
		HttpFilter<List<ProvideCodesEntity>> httpFilter = null;
		List<ProvideCodesEntity> list = new ArrayList<ProvideCodesEntity>();
		int stauts = 111;
		String msg = "";
		try {
			JSONObject obj = new JSONObject(result);
			stauts =  obj.optInt("stauts", 111);
			msg = obj.optString("msg", "");
			
			// getJSONObject throws JSONException when data is missing or is not an object, so that
			// case ends in the catch block rather than at the null check.
			JSONObject data = obj.getJSONObject("data");
			if (data != null) {
				int countCodes = data.optInt("countCodes", 0);
				String billCodes = data.optString("billCodes", "");
				ProvideCodesEntity temp = new ProvideCodesEntity(
						countCodes, billCodes);
				list.add(temp);
				
				httpFilter = new HttpFilter<List<ProvideCodesEntity>>();
				httpFilter.setStuast(stauts);
				httpFilter.setData(list);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			// Even on a parse error a filter is returned, with an empty list and whatever status
			// and msg were read before the error; a non-JSON body yields status 111 and an empty
			// msg.
			httpFilter = new HttpFilter<List<ProvideCodesEntity>>();
			httpFilter.setStuast(stauts);
			httpFilter.setMsg(msg);
			httpFilter.setData(list);
		}
		
		return httpFilter;
	}
}
