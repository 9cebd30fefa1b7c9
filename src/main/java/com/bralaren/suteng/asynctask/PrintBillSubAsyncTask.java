/*
 * Keeps bill records for sub-bill printing and sends them to the server. Every operation works on
 * one shared 49-position string layout: index 0 is the bill code, 14 the piece count, 15 the
 * weight and 48 the app bill type. search turns each stored PrintEntity into an array in that
 * order. save and upload read arrays in that same order. save inserts one record through
 * TempPrintDao and delete removes every stored row with a given bill code. upload posts one record
 * as JSON and turns the records the server returns into PrintEntity objects.
 */
package com.bralaren.suteng.asynctask;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.TempPrintDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印子单AsynvTask
 *
 */
public class PrintBillSubAsyncTask extends BaseAsyncTask {

	public PrintBillSubAsyncTask() {
	}

	/**
	 * The activity given to the base class is the one each operation below passes to TempPrintDao.
	 */
	public PrintBillSubAsyncTask(ItemBaseActivity activity, int opType) {
		super(activity, opType);
	}

	/**
	 * Reads every row from TempPrintDao.find() and flattens each one into an array in the shared
	 * layout, so a row read here can be passed straight to save or upload.
	 */
	@Override
	protected Message<?> search(String[] params) {
		TempPrintDao dao = new TempPrintDao(activity);
		Message<List<String[]>> message = new Message<List<String[]>>();
		List<PrintEntity> entities = dao.find();
		List<String[]> resultList = new ArrayList<String[]>();
		if (entities != null && entities.size() > 0) {
			for (PrintEntity p : entities) {
				// Numeric and non-string fields are turned into text by concatenation; for
				// example, a weight of 2.5 becomes "2.5" and a piece count of 3 becomes "3".
				String[] strs = new String[] { p.getBillCode(),// 单号
						p.getSendCompany(),// 发件公司
						p.getSendMan(),// 发件人
						p.getSendPhone(),// 发件人电话
						p.getSendProvince(),// 发件省份
						p.getSendCity(),// 发件城市
						p.getSendAddress(),// 发件人地址
						p.getRecCompany(),// 收件公司
						p.getRecMan(), p.getRecPhone(),// 收件人电话
						p.getRecProvince(),// 收件省份
						p.getRecCity(),// 收件城市
						p.getRecAddress(),// 收件人地址
						p.getDestination(),// 目的地
						"" + p.getPieceNumber(),// 件数
						"" + p.getWeight(),// 重量
						"" + p.getFeeDaoFu(),// 到付款
						"" + p.getFeeDaiShou(),// 代收款
						p.getRecBillCode(),// 回单号
						"" + p.getFreight(),// 托寄输费用
						p.getBillCodeSub(),// 子单号
						p.getBillType(),// 单据类型
						p.getRegisterSite(),// 登记网点
						p.getDispatchSite(),// 派发网点
						p.getSendFinanceCenter(),// 寄件方所属财务中心
						p.getDispatchFinanceCenter(),// 到件方财务中心
						"" + p.getDeclareFee(),// 申报费
						""+p.getTakePieceEmployee(),//揽件员
						""+p.getPaymentType(),//付款方式
						p.getRealValue(),//实际价值
						p.getCustomsMan(),//报关员
						p.getGoodsName2(),//品名
						p.getGoodsType2(),//获取货物类型
						p.getPackType(),//包装类型
						p.getGoodsCount(),//申报品名
						p.getClassType(),//报价运输方式
						p.getInsureCurrency(),//保价币种
						p.getInsureRemark(),//声明价值唛头
						p.getGeInsurance(),//保价费用
						""+p.getHkFlag(),//是否为合板包裹
						p.getGoodsNames(),//申报品名
						p.getBarCode(),//条形码
						p.getCustomsPrice(),//海关申报金额
						p.getCustomsValue(),//海关物品单价
						p.getGoodsNameNumber(),//海关申报品名数量
						p.getBlElectronic(),//是否为电子燃气单据
						p.getBlDzBillsub(),//就否为电子燃气单据打区子单
						p.getSendSite(),//寄件网点
						p.getAppBillType()//票据类型

				};
				resultList.add(strs);

			}
			message.setStauts(Message.SUCCESS);
			message.setData(resultList);

		} else {
			// An empty list is still attached, so callers can iterate over the data without a null
			// check and tell the empty case apart by the QRY_NONE status.
			message.setStauts(Message.QRY_NONE);
			message.setMsg("未查找到数据");
			message.setData(resultList);// 给数据集赋值
		}

		return message;
	}

	/**
	 * Only params[0] is used. Every row whose bill_Code equals it is deleted by id, so a bill code
	 * stored in several rows clears all of them. A null or empty params returns null and the
	 * database is not touched. The DELECT_SUS status is set even when no row matched.
	 */
	@Override
	protected Message<?> delete(String[] params) {
		Message<?> message = null;
		if (params != null && params.length > 0) {

			message = new Message<String[]>();
			TempPrintDao dao = new TempPrintDao(activity);
			// Matching rows are loaded first because TempPrintDao.delete works by row id, not by
			// bill code.
			List<PrintEntity> entities = dao
					.rawQuery("select * from tab_print where bill_Code = ?;", new String[] { params[0] });
			Log.e("ZS", "删除的单号：" + params[0]);
			if (entities != null && entities.size() > 0) {

				for (PrintEntity p : entities) {
					Log.e("ZS", "id:"+p.getID());
					dao.delete(p.getID());
				}

			}

			message.setStauts(Message.DELECT_SUS);// 当params中的单号全部删除后设置状态码为删除成功
			message.setMsg("删除成功");
		}

		return message;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	/**
	 * 网络上传
	 */
	@Override
	protected Message<?> upload(String[] params) {
		// When checkUpdate returns a message, upload stops here and returns it, so nothing is sent
		// to the server.
		Message<?> message1 = checkUpdate();
		if (message1 != null) {
			Log.e("ZS", "检查更新");
			return message1;
		}
		// Collects the records rebuilt from the server reply.
		List<PrintEntity> entities = new ArrayList<PrintEntity>();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// params must hold at least 49 entries in the shared layout, or an index error is thrown
		// before any network call. The map keys are the server's field names, which differ from
		// the entity's, for example the send company goes out as sendManCompany.
		Map<String, String> map = new HashMap<String, String>();
		map.put("billCode", params[0]);// 运单号
		map.put("sendManCompany", params[1]);// 发件公司
		map.put("sendMan", params[2]);// 发件人
		map.put("sendManPhone", params[3]);// 发件人电话
		map.put("sendProvince", params[4]);// 发件省份
		map.put("sendCity", params[5]);// 发件城市
		map.put("sendManAddress", params[6]);// 发件地址
		map.put("acceptManCompany", params[7]);// 收件公司
		map.put("acceptMan", params[8]);// 收件人
		map.put("acceptManPhone", params[9]);// 收件人电话
		map.put("acceptProvince", params[10]);// 收件省份
		map.put("acceptCity", params[11]);// 收件城市
		map.put("acceptManAddress", params[12]);// 收件地址
		map.put("destination", params[13]);// 目的地
		map.put("pieceNumber", params[14]);// 件数
		map.put("weight", params[15]);// 重量
		map.put("topayMent", params[16]);// 到付款
		map.put("goodsPayment", params[17]);// 代收款
		map.put("rBillCode", params[18]);// 退回单号
		map.put("freight", params[19]);// 托寄输费用
		map.put("billCodeSub", params[20]);// 子单号
		map.put("billType", params[21]);// 单据类型：托寄输 留仓
		map.put("registerSite", params[22]);// 登记网点
		map.put("dispatchSite", params[23]);// 派发网点
		map.put("sendFinanceCenter", params[24]);// 寄件方所属财务中心

		map.put("dispatchFinanceCenter", params[25]);// 到件方财务中心
		map.put("declareFee", params[26]);// 申报费

		map.put("takePieceEmployee", params[27]);//揽件员
		map.put("paymentType", params[28]);//付款方式
		map.put("realValue", params[29]);//实际价值
		map.put("customsMan", params[30]);//报关员
		map.put("goodsName2", params[31]);//品名
		map.put("goodsType2", params[32]);//货物类型
		map.put("packType", params[33]);//包装类型
		map.put("goodsCount", params[34]);//报品名
		map.put("classType", params[35]);//报价运输方式
		map.put("insureCurrency", params[36]);//声明价值币种
		map.put("insureRemark", params[37]);//声明价值唛头
		map.put("geInsurance", params[38]);//保价费用
		map.put("hkFlag", params[39]);//是否为合板包裹
		map.put("goodsNames", params[40]);//申报品名
		map.put("barCode", params[41]);//条形码
		map.put("customsPrice", params[42]);//海关申报金额
		map.put("customsValue", params[43]);//海关物品单价
		map.put("goodsNameNumber", params[44]);//海关申报品名数量
		map.put("blElectronic", params[45]);//是否为电子燃气单据
		map.put("blDzBillsub", params[46]);//是否为电子燃气单据打区子单
		map.put("sendSite", params[47]);//寄件网点
		map.put("appBillType", params[48]);//票据类型
		// sendDate is stamped from the device clock at upload time, in the "yyyy-MM-dd HH:mm:ss"
		// pattern that date2String later uses to parse the value echoed back.
		Date data=new Date(System.currentTimeMillis());
		map.put("sendDate",formatDate(data));//录单日期
		// The single record is wrapped in a list, so the server always receives a JSON array with
		// one element.
		list.add(map);
		Log.e("ZS", "appBillType:"+params[48]);

		Message<List<Map<String, String>>> m = null;

		Map<String, String> params1 = new HashMap<String, String>();
		// The whole array is serialized with Gson and sent under the form key "rec".
		params1.put("rec", GsonTools.getGson().toJson(list));
		String result = HttpClientUtil.GetJson_1("/m8/uploadPrintBillSubNew.do", params1);
		Log.e("ZS", "result:" + result);

		// An empty reply yields null instead of a Message.
		if (StringUtils.isEmpty(result)) {
			return null;
		}
		m = GsonTools.getGson().fromJson(result, new TypeToken<Message<List<Map<String, String>>>>() {
		}.getType());
		if (m == null) {
			return null;
		}
		// 说明还没上传到服务器
		if (m.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			// A status other than SUCCESSFUL_BUSINESS_PROCESSING is handed back unchanged, so the
			// caller sees the server's own status and message.
			return m;
		}
		// Each returned map is expected to carry numeric text in pieceNumber, weight, goodsPayment
		// and topayMent. Long.valueOf and Double.valueOf throw NumberFormatException on anything
		// else.
		List<Map<String, String>> resultMap = m.getData();

		for (Map<String, String> rm : resultMap) {
			PrintEntity entity = new PrintEntity();
			entity.setBillCode(rm.get("billCode"));// 运单号
			entity.setSendCompany(rm.get("sendManCompany"));// 寄件人公司
			entity.setSendMan(rm.get("sendMan"));// 寄件人
			entity.setSendPhone(rm.get("sendManPhone"));// 寄件人电话
			entity.setSendProvince(rm.get("sendProvince"));// 寄件人省份
			entity.setSendCity(rm.get("sendCity"));// 寄件人城市
			entity.setSendAddress(rm.get("sendManAddress"));// 寄件人地址
			entity.setSendSite(rm.get("sendSite"));//寄件网点
			entity.setRecCompany(rm.get("acceptManCompany"));// 收件人公司
			entity.setRecMan(rm.get("acceptMan"));// 收件人
			entity.setRecPhone(rm.get("acceptManPhone"));// 收件人电话
			entity.setRecProvince(rm.get("acceptProvince"));// 收件人省份
			entity.setRecCity(rm.get("acceptCity"));// 收件人城市
			entity.setRecAddress(rm.get("acceptManAddress"));// 收件人地址
			entity.setDestination(rm.get("destination"));// 目的地
			entity.setPieceNumber(Long.valueOf(rm.get("pieceNumber")));// 件数
			entity.setWeight(Double.valueOf(rm.get("weight")));// 重量
			entity.setBillType(rm.get("billType"));// 单据类型
			entity.setFeeDaiShou(Double.valueOf(rm.get("goodsPayment")));// 代收款
			entity.setFeeDaoFu(Double.valueOf(rm.get("topayMent")));// 到付款
			entity.setRecBillCode(rm.get("rBillCode"));// 返单号
			// Msg and Flag are per-record results from the server. Flag becomes true only for the
			// exact string "true"; an absent or any other value gives false.
			entity.setMsg(rm.get("Msg"));
			if ("true".equals(rm.get("Flag"))) {
				entity.setFlag(true);
			} else {
				entity.setFlag(false);
			}

			// date2String parses the echoed text back into a Date, and gives null if the text does
			// not match the pattern.
			entity.setSendDate(date2String(rm.get("sendDate")));//录单日期
			entity.setBillCodeSub(rm.get("billCodeSub"));// 子单号
			entity.setRegisterSite(rm.get("registerSite"));// 登记网点
			entity.setDispatchSite(rm.get("dispatchSite"));// 派发网点
			entity.setSendFinanceCenter(rm.get("sendFinanceCenter"));// 寄件方所属财务中心
			entity.setDispatchFinanceCenter(rm.get("dispatchFinanceCenter"));// 到件方所属财务中心

			// From here on, the fields are copied as strings without any parsing.
			entity.setDeclareFee(rm.get("declareFee"));
			entity.setTakePieceEmployee(rm.get("takePieceEmployee"));
			entity.setPaymentType(rm.get("paymentType"));
			entity.setRealValue(rm.get("realValue"));
			entity.setCustomsMan(rm.get("customsMan"));
			entity.setGoodsName2(rm.get("goodsName2"));
			entity.setGoodsType2(rm.get("goodsType2"));
			entity.setPackType(rm.get("packType"));
			entity.setGoodsCount(rm.get("goodsCount"));
			entity.setClassType(rm.get("classType"));
			entity.setInsureCurrency(rm.get("insureCurrency"));
			entity.setInsureRemark(rm.get("insureRemark"));
			entity.setGeInsurance(rm.get("geInsurance"));
			entity.setHkFlag(rm.get("hkFlag"));
			entity.setGoodsNames(rm.get("goodsNames"));
			entity.setBarCode(rm.get("barCode"));
			entity.setCustomsPrice(rm.get("customsPrice"));
			entity.setCustomsValue(rm.get("customsValue"));
			entity.setGoodsNameNumber(rm.get("goodsNameNumber"));
			entity.setBlElectronic(rm.get("blElectronic"));
			entity.setBlDzBillsub(rm.get("blDzBillsub"));
			entity.setAppBillType(rm.get("appBillType"));
			entities.add(entity);
		}
		// The rebuilt records are returned together with the server's message, under the
		// business-success status.
		Message<List<PrintEntity>> resultMessage = new Message<List<PrintEntity>>();
		resultMessage.setData(entities);
		resultMessage.setMsg(m.getMsg());
		resultMessage.setStauts(Message.SUCCESSFUL_BUSINESS_PROCESSING);

		return resultMessage;
	}

	/**
	 * A new formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
	 * this avoids sharing one between tasks.
	 */
	private String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	/**
	 * Converts text to a Date rather than the reverse. A ParseException is caught and logged, and
	 * null is returned, so callers get a null send date for malformed text.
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
	/**
	 * 本地保存
	 */
	@Override
	protected Message<?> save(String[] params) {
		// Builds a PrintEntity from the shared 49-position layout and inserts it through
		// TempPrintDao. An insert result above 0 maps to SUCCESS and anything else to SAVE_ERR.
		Message<String> message = new Message<String>();
		PrintEntity entity = new PrintEntity();
		entity.setBillCode(params[0]);
		entity.setSendCompany(params[1]);
		entity.setSendMan(params[2]);
		entity.setSendPhone(params[3]);
		entity.setSendProvince(params[4]);
		entity.setSendCity(params[5]);
		entity.setSendAddress(params[6]);
		entity.setRecCompany(params[7]);
		entity.setRecMan(params[8]);
		entity.setRecPhone(params[9]);
		entity.setRecProvince(params[10]);
		entity.setRecCity(params[11]);
		entity.setRecAddress(params[12]);
		entity.setDestination(params[13]);
		// Piece count and weight are required: they are trimmed and then parsed, so " 3 " gives 3,
		// but a blank or non-numeric value throws NumberFormatException.
		entity.setPieceNumber(Long.parseLong(params[14].trim()));
		entity.setWeight(Double.valueOf(params[15].trim()));
		// The fees at 16, 17 and 19 are optional. TextUtils.isEmpty is true for both null and "",
		// and in that case the entity keeps its default; for example, "" is skipped while "12.5"
		// is stored as 12.5.
		if(!TextUtils.isEmpty(params[16])){
			entity.setFeeDaoFu(Double.parseDouble(params[16]));//到付款
		}
		if(!TextUtils.isEmpty(params[17])){
			entity.setFeeDaiShou(Double.parseDouble(params[17]));//代收款
		}
		entity.setRecBillCode(params[18]);//返单号
		if(!TextUtils.isEmpty(params[19])){
			entity.setFreight(Double.parseDouble(params[19]));//托寄输费用
		}
		entity.setBillCodeSub(params[20]);//子单号
		entity.setBillType(params[21]);//托寄输 -- 留仓

		entity.setRegisterSite(params[22]);//登记网点
		entity.setDispatchSite(params[23]);//派发  网点
		entity.setSendFinanceCenter(params[24]);//寄件方所属财务中心
		entity.setDispatchFinanceCenter(params[25]);//到件方财务中心
		entity.setDeclareFee(params[26]);//申报费

		entity.setTakePieceEmployee(params[27]);//揽件员
		entity.setPaymentType(params[28]);//付款方式
		entity.setRealValue(params[29]);//实际价值
		entity.setCustomsMan(params[30]);//报关员
		entity.setGoodsName2(params[31]);//品名
		entity.setGoodsType2(params[32]);//货物类型
		entity.setPackType(params[33]);//包装类型
		entity.setGoodsCount(params[34]);//报品名
		entity.setClassType(params[35]);//报价运输方式
		entity.setInsureCurrency(params[36]);//声明价值币种
		entity.setInsureRemark(params[37]);//声明价值唛头
		entity.setGeInsurance(params[38]);//保价费用
		entity.setHkFlag(params[39]);//是否为合板包裹
		entity.setGoodsNames(params[40]);

		entity.setBarCode(params[41]);//条形码
		entity.setCustomsPrice(params[42]);//海关申报金额
		entity.setCustomsValue(params[43]);//海关物品单价
		entity.setGoodsNameNumber(params[44]);//海关申报品名数量
		entity.setBlElectronic(params[45]);//是否为电子燃气单据
		entity.setBlDzBillsub(params[46]);//是否为电子燃气单据打区子单
		entity.setSendSite(params[47]);//寄件网点
		entity.setAppBillType(params[48]);//票据类型
		TempPrintDao tPrintDao = new TempPrintDao(activity);

		long result = tPrintDao.insert(entity);
		if (result > 0) {

			message.setStauts(Message.SUCCESS);
			message.setMsg("已保存到数据库");
		} else {

			message.setStauts(Message.SAVE_ERR);
			message.setMsg("保存失败");
		}
		return message;
	}

}
