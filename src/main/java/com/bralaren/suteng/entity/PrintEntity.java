package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 打印子单表(货号)对象
 *
 */
@Table(name = "tab_print")
public class PrintEntity implements Serializable {
	/**
	 * This is a fixed stream id. Adding fields keeps old serialized instances readable, but
	 * changing this value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1797082485369026529L;
	private boolean Flag;
	/**
	 * ID is a primitive int, so it reads 0 until assigned and can never be null. The String fields
	 * start as "" and the numeric ones as 0, so every getter returns a non-null value until a
	 * setter is given null.
	 */
	@Id
	@Column(name = "id")
	private int ID;
	/**
	 * 单号
	 */
	@Column(name = "bill_Code")
	private String billCode = "";
	/**
	 * 发件人公司
	 */
	@Column(name = "sendCompany")
	private String sendManCompany = "";
	/**
	 * 发件人姓名
	 */
	@Column(name = "sendMan")
	private String sendMan = "";
	/**
	 * 发件人电话
	 */
	@Column(name = "sendPhone")
	private String sendManPhone = "";
	/**
	 * 始发省
	 */
	@Column(name = "sendProvince")
	private String sendProvince = "";
	/**
	 * 始发市
	 */
	@Column(name = "sendCity")
	private String sendCity = "";
	/**
	 * 始发地址
	 */
	@Column(name = "sendAddress")
	private String sendManAddress = "";
	/**
	 * 收件人公司
	 */
	@Column(name = "recCompany")
	private String acceptManCompany = "";
	/**
	 * 收件人姓名
	 */
	@Column(name = "recMan")
	private String acceptMan = "";
	/**
	 * 收件人电话
	 */
	@Column(name = "recPhone")
	private String acceptManPhone = "";
	/**
	 * 终点省
	 */
	@Column(name = "recProvince")
	private String acceptProvince = "";
	/**
	 * 终点市
	 */
	@Column(name = "recCity")
	private String acceptCity = "";
	/**
	 * 终点地址
	 */
	@Column(name = "recAddress")
	private String acceptManAddress = "";
	/**
	 * 起始站
	 */
	@Column(name = "sendSite")
	private String sendSite = "";
	/**
	 * 目的地
	 */
	@Column(name = "destination")
	private String destination = "";
	/**
	 * 收件件数
	 */
	@Column(name = "piece_Number")
	private Long pieceNumber = 0L;
	/**
	 * 重量
	 */
	@Column(name = "weight")
	private Double weight = 0.0;
	/**
	 * 发站日期
	 */
	@Column(name = "send_Date")
	private Date sendDate = new Date();
	/**
	 * 子单号
	 */
	@Column(name = "bill_code_sub")
	private String billCodeSub = "";
	/**
	 * 来源单据类型
	 */
	@Column(name = "bill_type")
	private String billType = "";
	/**
	 * 代收货款
	 */
	@Column(name = "feeDaiShou")
	private Double goodsPayment = 0.0;
	/**
	 * 到付合计
	 */
	@Column(name = "feeDaoFu")
	private Double topayMent = 0.0;
	/**
	 * 运费
	 */
	@Column(name = "freight")
	private Double freight = 0.0;
	/**
	 * 原运单号
	 */
	@Column(name = "recBillCode")
	private String rBillCode = "";
	/**
	 * 登记部门
	 */
	@Column(name = "registerSite")
	private String registerSite = "";
	/**
	 * 派件部门
	 */
	@Column(name = "dispatchSite")
	private String dispatchSite = "";
	/**
	 * 来件财务中心
	 */
	@Column(name = "sendFinanceCenter")
	private String sendFinanceCenter = "";
	/**
	 * 派件财务中心
	 */
	@Column(name = "dispatchFinanceCenter")
	private String dispatchFinanceCenter = "";
	/**
	 * 报关费
	 */
	@Column(name = "declareFee")
	private String declareFee = "";
	/**
	 * 收件人工号
	 */
	@Column(name = "takePieceEmployee")
	private String takePieceEmployee = "";
	/**
	 * 付款方式
	 */
	@Column(name = "paymentType")
	private String paymentType = "";
	/**
	 * 运单实际金额
	 */
	@Column(name = "realValue")
	private String realValue = "";
	/**
	 * 开单员
	 */
	@Column(name = "customsMan")
	private String customsMan = "";
	/**
	 * 货品名称（货物明细）
	 */
	@Column(name = "goodsName2")
	private String goodsName2 = "";
	/**
	 * 货品类型（货物明细）
	 */
	@Column(name = "goodsType2")
	private String goodsType2 = "";
	/**
	 * 包装(货物明细)
	 */
	@Column(name = "packType")
	private String packType = "";
	/**
	 * 数量（货物明细）
	 */
	@Column(name = "goodsCount")
	private String goodsCount = "";
	/**
	 * 等级(货物明细)
	 */
	@Column(name = "classType")
	private String classType = "";
	/**
	 * 币种（保价）
	 */
	@Column(name = "insureCurrency")
	private String insureCurrency = "";
	/**
	 * 保价金额
	 */
	@Column(name = "insureRemark")
	private String insureRemark = "";
	/**
	 * 是否保价
	 */
	@Column(name = "geInsurance")
	private String geInsurance = "";

	@Column(name = "appBillType")
	private String appBillType = "";

	private String registerDate = "";

	private String haveUseSub = "";

	private String Msg = "";

	private Long STATUS = 0L;

	/**
	 * 标识下单是否成功
	 */
	private int POST_FLAG = 0;

	private boolean hasPrinted = false;
	/**
	 * 件数
	 */
	private int numberOfcase = 1;
	/**
	 * hkFlag, blElectronic and blDzBillsub start as the text "0", not the "" used by the other
	 * String fields. A new instance holds "0" in these three until a setter changes it.
	 */
	@Column(name = "hkFlag")
	private String hkFlag = "0";

	@Column(name = "goodsNames")
	private String goodsNames = "";

	@Column(name = "barCode")
	private String barCode = "";

	@Column(name = "customsPrice")
	private String customsPrice = "";

	@Column(name = "customsValue")
	private String customsValue = "";

	@Column(name = "goodsNameNumber")
	private String goodsNameNumber = "";

	@Column(name = "blElectronic")
	private String blElectronic = "0";

	@Column(name = "blDzBillsub")
	private String blDzBillsub = "0";

	/**
	 * 获取 ID
	 *
	 * @return ID
	 */
	public int getID() {
		return ID;
	}

	/**
	 * 设置 ID
	 *
	 * @param ID
	 *            ID
	 */
	public void setID(int ID) {
		this.ID = ID;
	}
	public String getGoodsNames() {
		return goodsNames;
	}

	public void setGoodsNames(String goodsNames) {
		this.goodsNames = goodsNames;
	}

	public String getHkFlag() {
		return hkFlag;
	}

	public void setHkFlag(String hkFlag) {
		this.hkFlag = hkFlag;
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

	/**
	 * @return the realValue
	 */
	public String getRealValue() {
		return realValue;
	}

	/**
	 * @param realValue
	 *            the realValue to set
	 */
	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}

	/**
	 * @return the customsMan
	 */
	public String getCustomsMan() {
		return customsMan;
	}

	/**
	 * @param customsMan
	 *            the customsMan to set
	 */
	public void setCustomsMan(String customsMan) {
		this.customsMan = customsMan;
	}

	/**
	 * @return the goodsName2
	 */
	public String getGoodsName2() {
		return goodsName2;
	}

	/**
	 * @param goodsName2
	 *            the goodsName2 to set
	 */
	public void setGoodsName2(String goodsName2) {
		this.goodsName2 = goodsName2;
	}

	/**
	 * @return the goodsType2
	 */
	public String getGoodsType2() {
		return goodsType2;
	}

	/**
	 * @param goodsType2
	 *            the goodsType2 to set
	 */
	public void setGoodsType2(String goodsType2) {
		this.goodsType2 = goodsType2;
	}

	/**
	 * @return the packType
	 */
	public String getPackType() {
		return packType;
	}

	/**
	 * @param packType
	 *            the packType to set
	 */
	public void setPackType(String packType) {
		this.packType = packType;
	}

	/**
	 * @return the goodsCount
	 */
	public String getGoodsCount() {
		return goodsCount;
	}

	/**
	 * @param goodsCount
	 *            the goodsCount to set
	 */
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * @return the classType
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * @param classType
	 *            the classType to set
	 */
	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * @return the insureCurrency
	 */
	public String getInsureCurrency() {
		return insureCurrency;
	}

	/**
	 * @param insureCurrency
	 *            the insureCurrency to set
	 */
	public void setInsureCurrency(String insureCurrency) {
		this.insureCurrency = insureCurrency;
	}

	/**
	 * @return the insureRemark
	 */
	public String getInsureRemark() {
		return insureRemark;
	}

	/**
	 * @param insureRemark
	 *            the insureRemark to set
	 */
	public void setInsureRemark(String insureRemark) {
		this.insureRemark = insureRemark;
	}

	/**
	 * @return the geInsurance
	 */
	public String getGeInsurance() {
		return geInsurance;
	}

	/**
	 * @param geInsurance
	 *            the geInsurance to set
	 */
	public void setGeInsurance(String geInsurance) {
		this.geInsurance = geInsurance;
	}

	/**
	 * @return the declareFee
	 */
	public String getDeclareFee() {
		return declareFee;
	}

	/**
	 * @param declareFee
	 *            the declareFee to set
	 */
	public void setDeclareFee(String declareFee) {
		// declareFee, realValue, insureRemark and goodsCount are kept as text, not as numbers. Any
		// numeric reading of them is left to the caller.
		this.declareFee = declareFee;
	}

	/**
	 * @return the takePieceEmployee
	 */
	public String getTakePieceEmployee() {
		return takePieceEmployee;
	}

	/**
	 * @param takePieceEmployee
	 *            the takePieceEmployee to set
	 */
	public void setTakePieceEmployee(String takePieceEmployee) {
		this.takePieceEmployee = takePieceEmployee;
	}

	/**
	 * @return the paymentType
	 */
	public String getPaymentType() {
		return paymentType;
	}

	/**
	 * @param paymentType
	 *            the paymentType to set
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * @return the registerSite
	 */
	public String getRegisterSite() {
		return registerSite;
	}

	/**
	 * @param registerSite
	 *            the registerSite to set
	 */
	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}

	/**
	 * @return the dispatchSite
	 */
	public String getDispatchSite() {
		return dispatchSite;
	}

	/**
	 * @param dispatchSite
	 *            the dispatchSite to set
	 */
	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}

	/**
	 * @return the sendFinanceCenter
	 */
	public String getSendFinanceCenter() {
		return sendFinanceCenter;
	}

	/**
	 * @param sendFinanceCenter
	 *            the sendFinanceCenter to set
	 */
	public void setSendFinanceCenter(String sendFinanceCenter) {
		this.sendFinanceCenter = sendFinanceCenter;
	}

	/**
	 * @return the dispatchFinanceCenter
	 */
	public String getDispatchFinanceCenter() {
		return dispatchFinanceCenter;
	}

	/**
	 * @param dispatchFinanceCenter
	 *            the dispatchFinanceCenter to set
	 */
	public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
		this.dispatchFinanceCenter = dispatchFinanceCenter;
	}

	/**
	 * @return the billCode
	 */
	public String getBillCode() {
		return billCode;
	}

	/**
	 * @param billCode
	 *            the billCode to set
	 */
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	/**
	 * @return the sendCompany
	 */
	public String getSendCompany() {
		// The accessor is named after the column sendCompany, not the field sendManCompany, so
		// JavaBeans introspection reports a property called sendCompany. The same split holds for
		// sendPhone, sendAddress, recCompany, recMan, recPhone, recProvince, recCity and
		// recAddress below. Renaming a field leaves the property name unchanged, and renaming an
		// accessor changes it.
		return sendManCompany;
	}

	/**
	 * @param sendCompany
	 *            the sendCompany to set
	 */
	public void setSendCompany(String sendCompany) {
		this.sendManCompany = sendCompany;
	}

	/**
	 * @return the sendMan
	 */
	public String getSendMan() {
		return sendMan;
	}

	/**
	 * @param sendMan
	 *            the sendMan to set
	 */
	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}

	/**
	 * @return the sendPhone
	 */
	public String getSendPhone() {
		return sendManPhone;
	}

	/**
	 * @param sendPhone
	 *            the sendPhone to set
	 */
	public void setSendPhone(String sendPhone) {
		this.sendManPhone = sendPhone;
	}

	/**
	 * @return the sendProvince
	 */
	public String getSendProvince() {
		return sendProvince;
	}

	/**
	 * @param sendProvince
	 *            the sendProvince to set
	 */
	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	/**
	 * @return the sendCity
	 */
	public String getSendCity() {
		return sendCity;
	}

	/**
	 * @param sendCity
	 *            the sendCity to set
	 */
	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	/**
	 * @return the sendAddress
	 */
	public String getSendAddress() {
		return sendManAddress;
	}

	/**
	 * @param sendAddress
	 *            the sendAddress to set
	 */
	public void setSendAddress(String sendAddress) {
		this.sendManAddress = sendAddress;
	}

	/**
	 * @return the recCompany
	 */
	public String getRecCompany() {
		return acceptManCompany;
	}

	/**
	 * @param recCompany
	 *            the recCompany to set
	 */
	public void setRecCompany(String recCompany) {
		this.acceptManCompany = recCompany;
	}

	/**
	 * @return the recMan
	 */
	public String getRecMan() {
		return acceptMan;
	}

	/**
	 * @param recMan
	 *            the recMan to set
	 */
	public void setRecMan(String recMan) {
		this.acceptMan = recMan;
	}

	/**
	 * @return the recPhone
	 */
	public String getRecPhone() {
		return acceptManPhone;
	}

	/**
	 * @param recPhone
	 *            the recPhone to set
	 */
	public void setRecPhone(String recPhone) {
		this.acceptManPhone = recPhone;
	}

	/**
	 * @return the recProvince
	 */
	public String getRecProvince() {
		return acceptProvince;
	}

	/**
	 * @param recProvince
	 *            the recProvince to set
	 */
	public void setRecProvince(String recProvince) {
		this.acceptProvince = recProvince;
	}

	/**
	 * @return the recCity
	 */
	public String getRecCity() {
		return acceptCity;
	}

	/**
	 * @param recCity
	 *            the recCity to set
	 */
	public void setRecCity(String recCity) {
		this.acceptCity = recCity;
	}

	/**
	 * @return the recAddress
	 */
	public String getRecAddress() {
		return acceptManAddress;
	}

	/**
	 * @param recAddress
	 *            the recAddress to set
	 */
	public void setRecAddress(String recAddress) {
		this.acceptManAddress = recAddress;
	}

	/**
	 * @return the sendSite
	 */
	public String getSendSite() {
		return sendSite;
	}

	/**
	 * @param sendSite
	 *            the sendSite to set
	 */
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * @return the pieceNumber
	 */
	public Long getPieceNumber() {
		return pieceNumber;
	}

	/**
	 * @param pieceNumber
	 *            the pieceNumber to set
	 */
	public void setPieceNumber(Long pieceNumber) {
		// The Long is stored as given, including null. After that, getPieceNumber returns null
		// instead of the default 0.
		this.pieceNumber = pieceNumber;
	}

	/**
	 * @return the weight
	 */
	public Double getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(Double weight) {
		// weight is a boxed Double that starts at 0.0, and null is stored unchanged. The same
		// holds for freight and the feeDaiShou and feeDaoFu setters.
		this.weight = weight;
	}

	/**
	 * @return the sendDate
	 */
	public Date getSendDate() {
		// This returns the stored Date object itself, not a copy. Its default is the moment this
		// instance was constructed, not the moment it is saved or printed.
		return sendDate;
	}

	/**
	 * @param sendDate
	 *            the sendDate to set
	 */
	public void setSendDate(Date sendDate) {
		// Only the reference is stored, so later changes to the caller's Date object show through
		// getSendDate. Null is accepted and then returned as is.
		this.sendDate = sendDate;
	}

	/**
	 * @return the billCodeSub
	 */
	public String getBillCodeSub() {
		return billCodeSub;
	}

	/**
	 * @param billCodeSub
	 *            the billCodeSub to set
	 */
	public void setBillCodeSub(String billCodeSub) {
		this.billCodeSub = billCodeSub;
	}

	/**
	 * @return the billType
	 */
	public String getBillType() {
		return billType;
	}

	/**
	 * @param billType
	 *            the billType to set
	 */
	public void setBillType(String billType) {
		this.billType = billType;
	}

	/**
	 * @return the feeDaiShou
	 */
	public Double getFeeDaiShou() {
		// Reads goodsPayment, which is mapped to column feeDaiShou. The bean property takes the
		// column's name, not the field's.
		return goodsPayment;
	}

	/**
	 * @param feeDaiShou
	 *            the feeDaiShou to set
	 */
	public void setFeeDaiShou(Double feeDaiShou) {
		this.goodsPayment = feeDaiShou;
	}

	/**
	 * @return the feeDaoFu
	 */
	public Double getFeeDaoFu() {
		// Reads topayMent, which is mapped to column feeDaoFu. The property name differs from the
		// field name in the same way as feeDaiShou.
		return topayMent;
	}

	/**
	 * @param feeDaoFu
	 *            the feeDaoFu to set
	 */
	public void setFeeDaoFu(Double feeDaoFu) {
		this.topayMent = feeDaoFu;
	}

	/**
	 * @return the freight
	 */
	public Double getFreight() {
		return freight;
	}

	/**
	 * @param freight
	 *            the freight to set
	 */
	public void setFreight(Double freight) {
		this.freight = freight;
	}

	/**
	 * @return the recBillCode
	 */
	public String getRecBillCode() {
		// Reads rBillCode, which is mapped to column recBillCode. No accessor is named after the
		// field itself.
		return rBillCode;
	}

	/**
	 * @param recBillCode
	 *            the recBillCode to set
	 */
	public void setRecBillCode(String recBillCode) {
		this.rBillCode = recBillCode;
	}

	/**
	 * @return the haveUseSub
	 */
	public String getHaveUseSub() {
		return haveUseSub;
	}

	/**
	 * @param haveUseSub
	 *            the haveUseSub to set
	 */
	public void setHaveUseSub(String haveUseSub) {
		this.haveUseSub = haveUseSub;
	}

	/**
	 * @return the flag
	 */
	public Boolean getFlag() {
		return Flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(Boolean flag) {
		// Flag is a primitive boolean, so passing null here throws NullPointerException when it is
		// unboxed. getFlag therefore never returns null.
		Flag = flag;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return Msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		Msg = msg;
	}

	/**
	 * @return the sTATUS
	 */
	public Long getSTATUS() {
		// STATUS is a boxed Long that starts at 0. After setSTATUS(null), this getter returns
		// null.
		return STATUS;
	}

	/**
	 * @param sTATUS
	 *            the sTATUS to set
	 */
	public void setSTATUS(Long sTATUS) {
		STATUS = sTATUS;
	}

	/**
	 * @return the pOST_FLAG
	 */
	public int getPOST_FLAG() {
		return POST_FLAG;
	}

	/**
	 * @param pOST_FLAG
	 *            the pOST_FLAG to set
	 */
	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}

	/**
	 * Because the primitive boolean getter uses the is-prefix, JavaBeans introspection names this
	 * property hasPrinted.
	 */
	public boolean isHasPrinted() {
		return hasPrinted;
	}

	public void setHasPrinted(boolean hasPrinted) {
		this.hasPrinted = hasPrinted;
	}

	/**
	 * @return the numberOfcase
	 */
	public int getNumberOfcase() {
		// numberOfcase starts at 1, while pieceNumber starts at 0. The two are separate fields: an
		// int with no @Column and a mapped Long. Neither setter changes the other.
		return numberOfcase;
	}

	/**
	 * @param numberOfcase
	 *            the numberOfcase to set
	 */
	public void setNumberOfcase(int numberOfcase) {
		// Any int is accepted, including 0 and negative values.
		this.numberOfcase = numberOfcase;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// This is a static accessor for the serialization id. It reads no instance state, so
		// calling it through an instance gives the same value for every PrintEntity.
		return serialVersionUID;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getBlElectronic() {
		return blElectronic;
	}

	public void setBlElectronic(String blElectronic) {
		this.blElectronic = blElectronic;
	}

	public String getBlDzBillsub() {
		return blDzBillsub;
	}

	public void setBlDzBillsub(String blDzBillsub) {
		this.blDzBillsub = blDzBillsub;
	}

	public String getAppBillType() {
		return appBillType;
	}

	public void setAppBillType(String appBillType) {
		this.appBillType = appBillType;
	}

	@Override
	public String toString() {
		// Only the fields from ID through numberOfcase appear here. hkFlag, goodsNames, barCode,
		// customsPrice, customsValue, goodsNameNumber, blElectronic, blDzBillsub, appBillType and
		// registerDate are not printed, so a new field shows up only if it is added to this chain
		// by hand.
		return "PrintEntity{" +
				"ID=" + ID +
				", billCode='" + billCode + '\'' +
				", sendManCompany='" + sendManCompany + '\'' +
				", sendMan='" + sendMan + '\'' +
				", sendManPhone='" + sendManPhone + '\'' +
				", sendProvince='" + sendProvince + '\'' +
				", sendCity='" + sendCity + '\'' +
				", sendManAddress='" + sendManAddress + '\'' +
				", acceptManCompany='" + acceptManCompany + '\'' +
				", acceptMan='" + acceptMan + '\'' +
				", acceptManPhone='" + acceptManPhone + '\'' +
				", acceptProvince='" + acceptProvince + '\'' +
				", acceptCity='" + acceptCity + '\'' +
				", acceptManAddress='" + acceptManAddress + '\'' +
				", sendSite='" + sendSite + '\'' +
				", destination='" + destination + '\'' +
				", pieceNumber=" + pieceNumber +
				", weight=" + weight +
				", sendDate=" + sendDate +
				", billCodeSub='" + billCodeSub + '\'' +
				", billType='" + billType + '\'' +
				", goodsPayment=" + goodsPayment +
				", topayMent=" + topayMent +
				", freight=" + freight +
				", rBillCode='" + rBillCode + '\'' +
				", registerSite='" + registerSite + '\'' +
				", dispatchSite='" + dispatchSite + '\'' +
				", sendFinanceCenter='" + sendFinanceCenter + '\'' +
				", dispatchFinanceCenter='" + dispatchFinanceCenter + '\'' +
				", declareFee='" + declareFee + '\'' +
				", takePieceEmployee='" + takePieceEmployee + '\'' +
				", paymentType='" + paymentType + '\'' +
				", realValue='" + realValue + '\'' +
				", customsMan='" + customsMan + '\'' +
				", goodsName2='" + goodsName2 + '\'' +
				", goodsType2='" + goodsType2 + '\'' +
				", packType='" + packType + '\'' +
				", goodsCount='" + goodsCount + '\'' +
				", classType='" + classType + '\'' +
				", insureCurrency='" + insureCurrency + '\'' +
				", insureRemark='" + insureRemark + '\'' +
				", geInsurance='" + geInsurance + '\'' +
				", haveUseSub='" + haveUseSub + '\'' +
				", Flag=" + Flag +
				", Msg='" + Msg + '\'' +
				", STATUS=" + STATUS +
				", POST_FLAG=" + POST_FLAG +
				", hasPrinted=" + hasPrinted +
				", numberOfcase=" + numberOfcase +
				'}';
	}
}
