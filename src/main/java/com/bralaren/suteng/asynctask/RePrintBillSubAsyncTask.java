/*
 * Serves a local reprint table. search reads every stored RePrintEntity and flattens each one into
 * a fixed 45-slot string array, and delete removes every stored row with a given bill code. Both
 * open a fresh RePrintDao on the activity passed to the constructor. The upload, save and resetpw
 * hooks do nothing and return null.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.RePrintDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.RePrintEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RePrintBillSubAsyncTask extends BaseAsyncTask {

	public RePrintBillSubAsyncTask() {
	}

	public RePrintBillSubAsyncTask(ItemBaseActivity activity, int qryType) {
		super(activity, qryType);
	}

	@Override
	protected Message<?> search(String[] params) {
		RePrintDao dao = new RePrintDao(activity);
		Message<List<String[]>> message = new Message<List<String[]>>();

		List<RePrintEntity> entities = dao.find();
		List<String[]> resultList = new ArrayList<String[]>();
		if (entities != null && entities.size() > 0) {
			for (RePrintEntity p : entities) {
				// A slot's position is its only meaning, so adding or moving a field shifts every
				// index that a reader of this list uses; slots 0 to 44 must be filled in this
				// order.
				String[] strs = new String[45];
				strs[0] = p.getBillCode(); // 单号
				strs[1] = p.getSendCompany(); // 寄件公司
				strs[2] = p.getSendMan(); // 寄件员
				strs[3] = p.getSendPhone(); // 寄件电话
				strs[4] = p.getSendProvince(); // 寄件地址+
				strs[5] = p.getSendCity();
				strs[6] = p.getSendAddress();
				strs[7] = p.getRecCompany(); // 收件公司
				strs[8] = p.getRecMan();// 收件人
				strs[9] = p.getRecPhone();// 收件电话
				strs[10] = p.getRecProvince();// 收件省+
				strs[11] = p.getRecCity();// 收件地址+
				strs[12] = p.getRecAddress();
				strs[13] = p.getDestination(); // 目的城市
				// Numeric getters are turned into strings by concatenation, so a piece count of 3
				// becomes "3".
				strs[14] = p.getPieceNumber() + ""; // 件数
				strs[15] = p.getWeight() + ""; // 重量
				strs[16] = p.getFeeDaoFu() + ""; // 运费到付
				strs[17] = p.getFeeDaiShou() + ""; // 运费代收
				strs[18] = p.getRecBillCode();
				strs[19] = p.getFreight() + ""; // 运费
				strs[20] = p.getBillCodeSub(); // 运单辅助号码
				strs[21] = p.getBillType();
				strs[22] = p.getRegisterSite();
				strs[23] = p.getDispatchSite();
				strs[24] = p.getSendFinanceCenter(); // 始发财务网点
				strs[25] = p.getDispatchFinanceCenter(); // 末营财务网点
				strs[26] = p.getDeclareFee() + ""; // 总声明价值
				strs[27] = p.getTakePieceEmployee()+""; // 取件员
				strs[28] = p.getPaymentType()+""; // 付款方式
				strs[29] = p.getRealValue();
				strs[30] = p.getCustomsMan();//报关员
				strs[31] = p.getGoodsName2();//品名
				strs[32] = p.getGoodsType2();//品类
				strs[33] = p.getPackType();//包装类型
				strs[34] = p.getGoodsCount();//包装数量

				strs[35] = p.getClassType();
				strs[36] = p.getInsureCurrency();//保价币种
				strs[37] = p.getInsureRemark();//保价备注
				strs[38] = p.getGeInsurance();//附加保险
				strs[39] = p.getHkFlag()+"";//标识
				strs[40] = p.getGoodsNames();
				strs[41] = p.getBarCode();
				strs[42] = p.getCustomsPrice();
				strs[43] = p.getCustomsValue();
				strs[44] = p.getGoodsNameNumber();
				resultList.add(strs);
			}

			message.setStauts(Message.SUCCESS);
			message.setData(resultList);
		} else {
			message.setStauts(Message.QRY_NONE);
			message.setMsg("未查找到数据");
			message.setData(resultList);
		}
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		// Returns null when no bill code is given; otherwise only params[0] is used, and every row
		// that matches it is deleted by its ID.
		Message message = null;
		if (params != null && params.length > 0) {
			message = new Message();
			RePrintDao dao = new RePrintDao(activity);
			List<RePrintEntity> entities = dao.rawQuery(
					"select * from tab_reprint where bill_Code = ?",
					new String[] { params[0] });
			Log.e("ZS", "删除的单号：" + params[0]);
			if (entities != null && entities.size() > 0) {
				for (RePrintEntity p : entities) {
					Log.e("ZS", "id:" + p.getID());
					dao.delete(p.getID());
				}
			}

			// Success is reported even when no row matched the bill code.
			message.setStauts(Message.DELECT_SUS);
			message.setMsg("删除成功");
		}
		return message;
	}

	@Override
	protected Message<?> upload(String[] params) {
		return null;
	}

	/**
	 * Creates a new SimpleDateFormat on each call, with the same pattern that date2String parses.
	 */
	private String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * Returns null when the string does not match yyyy-MM-dd HH:mm:ss, after logging the parse
	 * error.
	 */
	private Date date2String(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("ZS", "PrintBillSubAsyncTask\t格式化时间错误");
		}
		return date;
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
