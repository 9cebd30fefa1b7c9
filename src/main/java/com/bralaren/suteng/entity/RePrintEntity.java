/*
 * Stores one record tagged for the tab_reprint table as a mutable bean: sender and receiver
 * contacts and addresses, sites, finance centres, piece count, weight, fee amounts, customs, goods
 * and insurance text, plus a block of untagged status and print fields. Each tagged field names
 * its column explicitly. Where a field's name differs from its column, the public accessors follow
 * the column name, so getSendCompany reads sendManCompany and getFeeDaiShou reads goodsPayment.
 * Every field starts with a non-null default, so a new instance can be read or printed without
 * null checks until a setter stores null. The class is Serializable with a fixed version constant.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "tab_reprint")
public class RePrintEntity implements Serializable {
    /**
     * Fixed version for Java serialization. Changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException, while keeping it lets fields be added as a
     * compatible change.
     */
    private static final long serialVersionUID = 1797082485369026528L;
    @Column(name = "id")
    @Id
    private int ID;

    @Column(name = "bill_Code")
    private String billCode = "";
    @Column(name = "sendCompany")
    private String sendManCompany = "";
    @Column(name = "sendMan")
    private String sendMan = "";
    @Column(name = "sendPhone")
    private String sendManPhone = "";
    @Column(name = "sendProvince")
    private String sendProvince = "";
    @Column(name = "sendCity")
    private String sendCity = "";
    @Column(name = "sendAddress")
    private String sendManAddress = "";
    @Column(name = "recCompany")
    private String acceptManCompany = "";
    @Column(name = "recMan")
    private String acceptMan = "";
    @Column(name = "recPhone")
    private String acceptManPhone = "";
    @Column(name = "recProvince")
    private String acceptProvince = "";
    @Column(name = "recCity")
    private String acceptCity = "";
    @Column(name = "recAddress")
    private String acceptManAddress = "";
    @Column(name = "sendSite")
    private String sendSite = "";
    @Column(name = "destination")
    private String destination = "";
    /**
     * Boxed numeric fields start at zero, not null, but their setters accept null. After that,
     * unboxing the getter's result, as in long n = getPieceNumber(), throws NullPointerException.
     */
    @Column(name = "piece_Number")
    private Long pieceNumber = 0L;
    @Column(name = "weight")
    private Double weight = 0d;
    /**
     * Defaults to the time the instance is constructed. The getter returns and the setter stores
     * the same Date object, so mutating it through either reference also changes this record's
     * date.
     */
    @Column(name = "send_Date")
    private Date sendDate = new Date();
    @Column(name = "bill_code_sub")
    private String billCodeSub = "";
    @Column(name = "bill_type")
    private String billType = "";
    /**
     * Column feeDaiShou lives in goodsPayment, and within this class only getFeeDaiShou and
     * setFeeDaiShou touch it, so a search for a goodsPayment accessor finds none.
     */
    @Column(name = "feeDaiShou")
    private Double goodsPayment = 0d;
    /**
     * Column feeDaoFu lives in topayMent and is reached through getFeeDaoFu and setFeeDaoFu.
     */
    @Column(name = "feeDaoFu")
    private Double topayMent = 0d;
    @Column(name = "freight")
    private Double freight = 0d;
    /**
     * Column recBillCode lives in rBillCode and is reached through getRecBillCode and
     * setRecBillCode.
     */
    @Column(name = "recBillCode")
    private String rBillCode = "";
    @Column(name = "registerSite")
    private String registerSite = "";
    @Column(name = "dispatchSite")
    private String dispatchSite = "";
    @Column(name = "sendFinanceCenter")
    private String sendFinanceCenter = "";
    @Column(name = "dispatchFinanceCenter")
    private String dispatchFinanceCenter = "";
    /**
     * Held as text, while goodsPayment, topayMent and freight are Double. Combining it with them
     * needs an explicit parse, and Double.parseDouble throws NumberFormatException on the empty
     * default.
     */
    @Column(name = "declareFee")
    private String declareFee = "";
    @Column(name = "takePieceEmployee")
    private String takePieceEmployee = "";
    @Column(name = "paymentType")
    private String paymentType = "";

    @Column(name = "realValue")
    private String realValue = "";
    @Column(name = "customsMan")
    private String customsMan = "";//报关员

    @Column(name = "goodsName2")
    private String goodsName2 = "";
    @Column(name = "goodsType2")
    private String goodsType2 = "";
    @Column(name = "packType")
    private String packType = "";
    @Column(name = "goodsCount")
    private String goodsCount = "";

    @Column(name = "classType")
    private String classType = "";

    @Column(name = "insureCurrency")
    private String insureCurrency = "";
    @Column(name = "insureRemark")
    private String insureRemark = "";
    @Column(name = "geInsurance")
    private String geInsurance = "";

    private String haveUseSub = "";
    private boolean Flag;
    /**
     * Defaults to empty text. setMsg accepts null, after which toString shows Msg='null'.
     */
    private String Msg = "";
    /**
     * A Long starting at 0L. Unlike POST_FLAG, which is an int, it can be set to null through
     * setSTATUS.
     */
    private Long STATUS = 0L;
    /**
     * Primitive int defaulting to 0. Its accessors keep the upper-case spelling, so bean
     * introspection sees a property named POST_FLAG.
     */
    private int POST_FLAG = 0;
    private boolean hasPrinted = false;
    /**
     * Starts at 1, while pieceNumber starts at 0L. The two are stored separately, and neither
     * setter changes the other.
     */
    private int numberOfcase = 1;//件数
    /**
     * hkFlag defaults to the text "0" rather than an empty string, so an untouched record reports
     * "0" and an isEmpty check on it returns false.
     */
    @Column(name = "hkFlag")
    private String hkFlag = "0";
    @Column(name = "goodsNames")
    private String goodsNames = "";//物品名称
    @Column(name = "barCode")
    private String barCode = "";
    /**
     * Customs price and value are text like declareFee, so any numeric use requires parsing, and
     * the empty default does not parse.
     */
    @Column(name = "customsPrice")
    private String customsPrice = "";
    @Column(name = "customsValue")
    private String customsValue = "";
    @Column(name = "goodsNameNumber")
    private String goodsNameNumber = "";

    /**
     * The ID accessors keep the upper-case field spelling, so bean introspection sees a property
     * named ID rather than id.
     */
    public int getID() {
        return ID;
    }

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


    public String getDeclareFee() {
        return declareFee;
    }

    public void setDeclareFee(String declareFee) {
        this.declareFee = declareFee;
    }

    public String getTakePieceEmployee() {
        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRegisterSite() {
        return registerSite;
    }

    public void setRegisterSite(String registerSite) {
        this.registerSite = registerSite;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }

    public String getSendFinanceCenter() {
        return sendFinanceCenter;
    }

    public void setSendFinanceCenter(String sendFinanceCenter) {
        this.sendFinanceCenter = sendFinanceCenter;
    }

    public String getDispatchFinanceCenter() {
        return dispatchFinanceCenter;
    }

    public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
        this.dispatchFinanceCenter = dispatchFinanceCenter;
    }


    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Returns sendManCompany. This and the following send accessors take their names from the
     * columns (sendCompany, sendPhone, sendAddress), not from the fields they read.
     */
    public String getSendCompany() {
        return sendManCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendManCompany = sendCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendPhone() {
        return sendManPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendManPhone = sendPhone;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendAddress() {
        return sendManAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendManAddress = sendAddress;
    }

    /**
     * The rec accessors read the accept fields: getRecMan returns acceptMan and getRecCity returns
     * acceptCity, matching the recMan and recCity columns.
     */
    public String getRecCompany() {
        return acceptManCompany;
    }

    public void setRecCompany(String recCompany) {
        this.acceptManCompany = recCompany;
    }

    public String getRecMan() {
        return acceptMan;
    }

    public void setRecMan(String recMan) {
        this.acceptMan = recMan;
    }

    public String getRecPhone() {
        return acceptManPhone;
    }

    public void setRecPhone(String recPhone) {
        this.acceptManPhone = recPhone;
    }

    public String getRecProvince() {
        return acceptProvince;
    }

    public void setRecProvince(String recProvince) {
        this.acceptProvince = recProvince;
    }

    public String getRecCity() {
        return acceptCity;
    }

    public void setRecCity(String recCity) {
        this.acceptCity = recCity;
    }

    public String getRecAddress() {
        return acceptManAddress;
    }

    public void setRecAddress(String recAddress) {
        this.acceptManAddress = recAddress;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Long getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(Long pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Date getSendDate() {
        return sendDate;
    }

    /**
     * Stores the caller's Date without copying and accepts null, which replaces the
     * construction-time default.
     */
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }


    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }


    public Double getFeeDaiShou() {
        return goodsPayment;
    }

    public void setFeeDaiShou(Double feeDaiShou) {
        this.goodsPayment = feeDaiShou;
    }


    public Double getFeeDaoFu() {
        return topayMent;
    }

    public void setFeeDaoFu(Double feeDaoFu) {
        this.topayMent = feeDaoFu;
    }


    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }


    public String getRecBillCode() {
        return rBillCode;
    }

    public void setRecBillCode(String recBillCode) {
        this.rBillCode = recBillCode;
    }


    public String getHaveUseSub() {
        return haveUseSub;
    }

    public void setHaveUseSub(String haveUseSub) {
        this.haveUseSub = haveUseSub;
    }

    /**
     * Boxes the primitive Flag, so the result is never null. setFlag unboxes its Boolean argument,
     * so setFlag(null) throws NullPointerException.
     */
    public Boolean getFlag() {
        return Flag;
    }

    public void setFlag(Boolean flag) {
        this.Flag = flag;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public Long getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(Long STATUS) {
        this.STATUS = STATUS;
    }

    public int getPOST_FLAG() {
        return POST_FLAG;
    }

    public void setPOST_FLAG(int POST_FLAG) {
        this.POST_FLAG = POST_FLAG;
    }

    /**
     * Uses the is prefix because hasPrinted is a primitive boolean, whereas getFlag returns a
     * Boolean and keeps the get prefix.
     */
    public boolean isHasPrinted() {
        return hasPrinted;
    }

    public void setHasPrinted(boolean hasPrinted) {
        this.hasPrinted = hasPrinted;
    }

    /**
     * Returns the primitive count directly, so unlike getPieceNumber it can never yield null.
     */
    public int getNumberOfcase() {
        return numberOfcase;
    }

    public void setNumberOfcase(int numberOfcase) {
        this.numberOfcase = numberOfcase;
    }

    /**
     * Static, so it reports the class-wide serialization version without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Output starts with the label PrintEntity and names each value by its Java field, not by its
     * column or accessor. Strings are single-quoted; numbers, booleans and sendDate are not; a
     * null boxed value prints as null.
     */
    @Override
    public String toString() {
        // Lists fields from ID through numberOfcase in declaration order. hkFlag, goodsNames,
        // barCode, customsPrice, customsValue and goodsNameNumber do not appear in the output.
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
