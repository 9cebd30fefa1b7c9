/*
 * Holds every value needed to print one waybill: sender and receiver details, weights, charges,
 * customs and insurance details, site names and the state of sub-bill printing. It is a plain
 * mutable bean with no logic of its own. Callers fill it through setters and read it back through
 * getters, so any validation or formatting happens outside this class. Every String field starts
 * as an empty string and every Double as 0.00, so a fresh instance never yields null from those
 * getters until a setter is handed null. The case count starts at 1, and the two
 * electronic-waybill flags start as the string "0" rather than empty.
 */
package com.bralaren.suteng.entity;

import java.util.ArrayList;
import java.util.List;

public class PrintEntity2 {
	private String billCode = "";
	private String sendSite = "";
	private String sendDate = "";
	private String acceptManAddress = "";
	private String destination = "";
	/**
	 * The piece count is text, not an int, and is separate from numberOfcase; the two are never
	 * reconciled here.
	 */
	private String pieceNumber = "";
	/**
	 * A single String sub-bill code, held apart from the childs list; nothing in this class ties
	 * it to the list contents.
	 */
	private String billCodeSub = "";
	/**
	 * A boxed Double, kept apart from the actual weight in weight. Both start at 0.00, but a
	 * setter can store null, and unboxing that null in arithmetic throws NullPointerException.
	 */
	private Double settlementWeight = 0.00;//结算重量
	private String upBillType = "";
	private String provinceName = "";
	private String cityName = "";
	/**
	 * The field name is capitalised and is reached only through isFlag and setFlag; as an unset
	 * primitive boolean it defaults to false.
	 */
	private boolean Flag;
	private String sendManCompany = "";
	private String sendMan = "";
	private String sendManPhone = "";
	private String sendProvince = "";
	private String sendCity = "";
	private String sendManAddress = "";
	private String acceptManCompany = "";
	private String acceptMan = "";
	private String acceptManPhone = "";
	private String acceptProvince = "";
	private String acceptCity = "";
	private Double weight = 0.00;// 实际重量
	private String billType = "";// 运输类型
	/**
	 * Boxed like the other amounts. The three charge fields are stored independently, and nothing
	 * here sums them or checks them against each other.
	 */
	private Double goodsPayment = 0.00;// 代收款
	private Double topayMent = 0.00;// 到付款
	private Double freight = 0.00;// 运费
	/**
	 * Kept separate from billCode and billCodeSub; nothing here links the three codes.
	 */
	private String rBillCode = "";// 返单
	private String registerSite = "";// 开单网点
	private String dispatchSite = "";// 始发网点
	private String sendFinanceCenter = "";// 寄件社区
	private String dispatchFinanceCenter = "";// 到件社区

	/**
	 * Fee and value fields from here on are Strings, not numbers, so callers must parse them and
	 * decide how to treat the empty default.
	 */
	private String declareFee = "";// 报关费
	private String takePieceEmployee = "";// 揽派员工
	private String paymentType = "";// 付款方式
	private String realValue = "";// 保价金额
	private String customsMan = "";// 请报关人
	private String goodsName2 = ""; // 货名
	private String goodsType2 = ""; // 货物类型
	private String packType = ""; // 包装规格
	private String goodsCount = ""; // 货物数量
	private String classType = ""; // 货物分等
	private String insureCurrency = ""; // 保险币别
	private String insureRemark = "";
	private String geInsurance = ""; // 是否购买份额保险
	private String hkFlag = ""; // 是否保险内件（关税单）
	private String goodsNames = ""; // 内件名称
	
	private String barCode = "";
	/**
	 * Customs price, value and item count are separate Strings. This class never derives one from
	 * another, so a caller changing one must update the others itself.
	 */
	private String customsPrice = "";//关税单的单价
	private String customsValue = "";//关税单的关税金额
	private String goodsNameNumber = "";//关税单的品名件数
	private String registerDate = "";
	private String routeSite = "";//路由站点
	/**
	 * Created empty for each instance, so getChilds returns null only if setChilds was handed
	 * null.
	 */
	private List<SubCodeEntry> childs = new ArrayList<SubCodeEntry>();
	/**
	 * An int defaulting to 0; no other value is assigned or checked inside this class.
	 */
	private int POST_FLAG = 0;
	/**
	 * Starts false and changes only through setHasPrinted; this class never flips it on its own.
	 */
	private boolean hasPrinted = false;
	/**
	 * Starts at 1 rather than 0, so a bill counts as one case until a setter says otherwise.
	 */
	private int numberOfcase = 1;
	/**
	 * Stored as one String rather than a list, so how several used sub numbers are joined is left
	 * to the code that writes it.
	 */
	private String haveUseSub = "";//记录该运单的子母单以用掉的子单号
	/**
	 * Both flags are Strings starting at "0", not empty, so code comparing against "0" sees the
	 * default on a fresh instance.
	 */
	private String blElectronic = "0";//是否发送电子面单内容
	private String blDzBillsub = "0";//是否是电子子母单
	
	/**
	 * Returns the list itself, not a copy, so adding to or removing from the result changes this
	 * entity.
	 */
	public List<SubCodeEntry> getChilds() {
		return childs;
	}
	/**
	 * Stores the given reference as is, dropping the earlier list; later changes to the passed
	 * list show through getChilds.
	 */
	public void setChilds(List<SubCodeEntry> childs) {
		this.childs = childs;
	}
	
	public int getPOST_FLAG() {
		return POST_FLAG;
	}
	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}
	public boolean isHasPrinted() {
		return hasPrinted;
	}
	public void setHasPrinted(boolean hasPrinted) {
		this.hasPrinted = hasPrinted;
	}
	public int getNumberOfcase() {
		return numberOfcase;
	}
	/**
	 * Accepts any int, including zero or a negative value, without checking.
	 */
	public void setNumberOfcase(int numberOfcase) {
		this.numberOfcase = numberOfcase;
	}
	public String getHaveUseSub() {
		return haveUseSub;
	}
	public void setHaveUseSub(String haveUseSub) {
		this.haveUseSub = haveUseSub;
	}
	public String getAcceptManAddress() {
		return acceptManAddress;
	}
	public void setAcceptManAddress(String acceptManAddress) {
		this.acceptManAddress = acceptManAddress;
	}
	public Double getSettlementWeight() {
		return settlementWeight;
	}
	/**
	 * Accepts null, which replaces the 0.00 default.
	 */
	public void setSettlementWeight(Double settlementWeight) {
		this.settlementWeight = settlementWeight;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public String getSendSite() {
		return sendSite;
	}
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getPieceNumber() {
		return pieceNumber;
	}
	public void setPieceNumber(String pieceNumber) {
		this.pieceNumber = pieceNumber;
	}
	public String getBillCodeSub() {
		return billCodeSub;
	}
	public void setBillCodeSub(String billCodeSub) {
		this.billCodeSub = billCodeSub;
	}
	public String getUpBillType() {
		return upBillType;
	}
	public void setUpBillType(String upBillType) {
		this.upBillType = upBillType;
	}
	public boolean isFlag() {
		return Flag;
	}
	public void setFlag(boolean flag) {
		Flag = flag;
	}
	public String getSendManCompany() {
		return sendManCompany;
	}
	public void setSendManCompany(String sendManCompany) {
		this.sendManCompany = sendManCompany;
	}
	public String getSendMan() {
		return sendMan;
	}
	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}
	public String getSendProvince() {
		return sendProvince;
	}
	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}
	public String getSendManPhone() {
		return sendManPhone;
	}
	public void setSendManPhone(String sendManPhone) {
		this.sendManPhone = sendManPhone;
	}
	public String getSendCity() {
		return sendCity;
	}
	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}
	public String getSendManAddress() {
		return sendManAddress;
	}
	public void setSendManAddress(String sendManAddress) {
		this.sendManAddress = sendManAddress;
	}
	public String getAcceptManCompany() {
		return acceptManCompany;
	}
	public void setAcceptManCompany(String acceptManCompany) {
		this.acceptManCompany = acceptManCompany;
	}
	public String getAcceptManPhone() {
		return acceptManPhone;
	}
	public void setAcceptManPhone(String acceptManPhone) {
		this.acceptManPhone = acceptManPhone;
	}
	public String getAcceptMan() {
		return acceptMan;
	}
	public void setAcceptMan(String acceptMan) {
		this.acceptMan = acceptMan;
	}
	/**
	 * Returns the actual weight. It is independent of getSettlementWeight, and nothing here picks
	 * the larger of the two or rounds either.
	 */
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	public String getAcceptCity() {
		return acceptCity;
	}
	public void setAcceptCity(String acceptCity) {
		this.acceptCity = acceptCity;
	}
	public String getAcceptProvince() {
		return acceptProvince;
	}
	public void setAcceptProvince(String acceptProvince) {
		this.acceptProvince = acceptProvince;
	}
	public Double getGoodsPayment() {
		return goodsPayment;
	}
	public void setGoodsPayment(Double goodsPayment) {
		this.goodsPayment = goodsPayment;
	}
	public String getBillType() {
		return billType;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public Double getTopayMent() {
		return topayMent;
	}
	public void setTopayMent(Double topayMent) {
		this.topayMent = topayMent;
	}
	public Double getFreight() {
		return freight;
	}
	public void setFreight(Double freight) {
		this.freight = freight;
	}
	/**
	 * The lower-case r after get keeps the accessor name matching the field rBillCode exactly.
	 */
	public String getrBillCode() {
		return rBillCode;
	}
	public void setrBillCode(String rBillCode) {
		this.rBillCode = rBillCode;
	}
	public String getDispatchSite() {
		return dispatchSite;
	}
	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}
	public String getRegisterSite() {
		return registerSite;
	}
	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}
	public String getDispatchFinanceCenter() {
		return dispatchFinanceCenter;
	}
	public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
		this.dispatchFinanceCenter = dispatchFinanceCenter;
	}
	public String getSendFinanceCenter() {
		return sendFinanceCenter;
	}
	public void setSendFinanceCenter(String sendFinanceCenter) {
		this.sendFinanceCenter = sendFinanceCenter;
	}
	public String getTakePieceEmployee() {
		return takePieceEmployee;
	}
	public void setTakePieceEmployee(String takePieceEmployee) {
		this.takePieceEmployee = takePieceEmployee;
	}
	public String getDeclareFee() {
		return declareFee;
	}
	public void setDeclareFee(String declareFee) {
		this.declareFee = declareFee;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getRealValue() {
		return realValue;
	}
	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}
	public String getCustomsMan() {
		return customsMan;
	}
	public void setCustomsMan(String customsMan) {
		this.customsMan = customsMan;
	}
	public String getGoodsName2() {
		return goodsName2;
	}
	public void setGoodsName2(String goodsName2) {
		this.goodsName2 = goodsName2;
	}
	public String getGoodsType2() {
		return goodsType2;
	}
	public void setGoodsType2(String goodsType2) {
		this.goodsType2 = goodsType2;
	}
	public String getPackType() {
		return packType;
	}
	public void setPackType(String packType) {
		this.packType = packType;
	}
	public String getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getClassType() {
		return classType;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public String getInsureCurrency() {
		return insureCurrency;
	}
	public void setInsureCurrency(String insureCurrency) {
		this.insureCurrency = insureCurrency;
	}
	public String getInsureRemark() {
		return insureRemark;
	}
	public void setInsureRemark(String insureRemark) {
		this.insureRemark = insureRemark;
	}
	public String getGeInsurance() {
		return geInsurance;
	}
	public void setGeInsurance(String geInsurance) {
		this.geInsurance = geInsurance;
	}
	public String getHkFlag() {
		return hkFlag;
	}
	public void setHkFlag(String hkFlag) {
		this.hkFlag = hkFlag;
	}
	public String getGoodsNames() {
		return goodsNames;
	}
	public void setGoodsNames(String goodsNames) {
		this.goodsNames = goodsNames;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public String getCustomsPrice() {
		return customsPrice;
	}
	public void setCustomsPrice(String customsPrice) {
		this.customsPrice = customsPrice;
	}
	public String getCustomsValue() {
		return customsValue;
	}
	public void setCustomsValue(String customsValue) {
		this.customsValue = customsValue;
	}
	public String getGoodsNameNumber() {
		return goodsNameNumber;
	}
	public void setGoodsNameNumber(String goodsNameNumber) {
		this.goodsNameNumber = goodsNameNumber;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getRouteSite() {
		return routeSite;
	}
	public void setRouteSite(String routeSite) {
		this.routeSite = routeSite;
	}
	public String getBlElectronic() {
		return blElectronic;
	}
	public void setBlElectronic(String blElectronic) {
		this.blElectronic = blElectronic;
	}
	/**
	 * A String rather than a boolean, so any value other than the default "0" is stored as given,
	 * without checking.
	 */
	public String getBlDzBillsub() {
		return blDzBillsub;
	}
	public void setBlDzBillsub(String blDzBillsub) {
		this.blDzBillsub = blDzBillsub;
	}
	
}
