/*
 * Holds app-wide string constants: broadcast action and extra keys, a download location, and fixed
 * label lists for problem categories, receipt types, signers and transport modes.
 */
package com.bralaren.suteng.constant;

public class Constant{
	
	public static final String XG_UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";
	
	public static final String XG_NOTIFY_CLICKED_EXTRA = "tag.tpush.NOTIFIC";
	
	/**
	 * APK and the label arrays below are not final, so any code can reassign them or change their
	 * elements at runtime.
	 */
	public static String APK = "http://update.example:8119/download/ClientM8_1.0.0.1020.apk";
	
	//问题件类别
	public static String[] PROBLEM_TYPE = new String[] {"超区", "催件", "错发", "单位件，周一送",
			"到付款/代收货款拒收", "地址不详，电话错误", "禁运品", "客户拒收", "客户强制开箱验货", "面单脱落/有单无货",
			"破损件", "其他", "少带、未带派送费", "送无人，电话不接", "无点","延误"}; 

	//签收类型
	public static String[] REC_TYPE = new String[] {"货样", "文件", "其他"}; 
	
	//签收人
	public static String[] SIGN_MAN = new String[]{"本人", "门卫", "公章"};
	
	//运输方式
	public static String[] TRASPORTTATION_TYPE = new String[]{"汽运"};

}
