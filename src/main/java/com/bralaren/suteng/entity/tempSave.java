/*
 * Holds one shipment's sender, receiver, fee, customs and insurance values as a serializable bean,
 * with @Table and @Column giving the table and column name for each value. It has no logic beyond
 * plain getters and setters, so nothing is checked, trimmed or converted on the way in: counts,
 * weights and fees are kept as strings exactly as set. Fields given an initial value start as an
 * empty string or "0", and the rest start null until set. toString renders every @Column field,
 * quoting strings and printing ints bare.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;

@Table(name = "tab_tempSave")
public class tempSave implements Serializable {
    /**
     * Most column names equal their field names, but this one maps billCode to "bill_Code", so
     * renaming a field does not rename its column while the annotation stays as it is.
     */
    @Column(name = "bill_Code")
    private String billCode;
    @Column(name = "sendCompany")
    private String sendCompany;
    @Column(name = "sendMan")
    private String sendMan;
    @Column(name = "sendPhone")
    private String sendPhone;
    /**
     * The sender location is split into province, city and country plus address, and the receiver
     * side mirrors it from recProvince to recAddress; nothing here keeps the two sides consistent.
     */
    @Column(name = "sendProvince")
    private String sendProvince;
    @Column(name = "sendCity")
    private String sendCity;
    @Column(name = "sendCountry")
    private String sendCountry;
    @Column(name = "address")
    private String address;
    @Column(name = "recCompany")
    private String recCompany;
    @Column(name = "recMan")
    private String recMan;
    @Column(name = "recPhone")
    private String recPhone;
    @Column(name = "recProvince")
    private String recProvince;
    @Column(name = "recCity")
    private String recCity;
    @Column(name = "recCountry")
    private String recCountry;
    @Column(name = "recAddress")
    private String recAddress;
    @Column(name = "dest")
    private String dest;
    /**
     * piece, weight and the fee fields after it are strings, so a value such as "2.5" is stored as
     * typed, and an empty or non-numeric string is accepted just as readily; any arithmetic has to
     * parse it first.
     */
    @Column(name = "piece")
    private String piece;
    @Column(name = "weight")
    private String weight;
    @Column(name = "feeDaoFu")
    private String feeDaoFu;
    @Column(name = "feeDaiShou")
    private String feeDaiShou;
    @Column(name = "subBillCode")
    private String subBillCode;
    @Column(name = "recBillCode")
    private String recBillCode;
    @Column(name = "freight")
    private String freight;
    @Column(name = "declareFee")
    private String declareFee;
    @Column(name = "detailedAddress")
    private String detailedAddress;
    /**
     * As an int this can never be null and reads 0 until setPaymentType is called, whereas the
     * string fields declared above read null when unset.
     */
    @Column(name = "paymentType")
    private int paymentType;
    /**
     * From here on most fields start as an empty string, so an unset value reads as "" rather than
     * null, which differs from the fields declared above this one.
     */
    @Column(name = "realValue")
    private String realValue = "";//实际价值

    @Column(name = "customsMan")
    private String customsMan = "";//创建清关单人

    @Column(name = "goodsName2")
    private String goodsName2 = "";//货物名称(中文)

    @Column(name = "goodsType2")
    private String goodsType2 = "";//货物类型

    @Column(name = "packType")
    private String packType = "";//包装方式

    @Column(name = "goodsCount")
    private String goodsCount = "";//总件数

    @Column(name = "classType")
    private String classType = "";//报关品名分类

    @Column(name = "insureCurrency")
    private String insureCurrency = "";//保险报价币种

    @Column(name = "insureRemark")
    private String insureRemark = "";//保险备注

    /**
     * The int default is 0, which under its own comment means not insured, so a freshly created
     * object is uninsured until this is set to 1.
     */
    @Column(name = "geInsurance")
    private int geInsurance;//是否投保 1投保 0不投保

    /**
     * The flag is held as text, so the int 0 and the string "0" are different values, and the
     * setter stores any string, including null.
     */
    @Column(name = "blElectronic")
    private String blElectronic = "0";

    // 标识 是否为直邮子单 0否1是
    @Column(name = "blDzBillsub")
    private String blDzBillsub = "0";


    private String sendSite = "";//寄件网点


    /**
     * Like blElectronic and blDzBillsub, this is a "0"/"1" string flag that defaults to "0".
     */
    @Column(name = "hkFlag")
    private String hkFlag = "0"; // 标识 是否为物品托运 0否1是


    @Column(name = "goodsNames")
    private String goodsNames = ""; // 货物名称


    /**
     * These customs fields default to an empty string, so a bean that never had them set still
     * yields "" rather than null.
     */
    @Column(name = "barCode")
    private String barCode = "";  // 跨境寄件条形码


    @Column(name = "customsPrice")
    private String customsPrice = "";   // 报关单价


    @Column(name = "customsValue")
    private String customsValue = "";  // 报关总价


    @Column(name = "goodsNameNumber")
    private String goodsNameNumber = "";  // 物品数量


    /**
     * Each getter and setter below reads or assigns its field directly; passing null replaces an
     * empty-string default with null, after which toString shows 'null'.
     */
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

    public String getHkFlag() {
        return hkFlag;
    }

    public void setHkFlag(String hkFlag) {
        this.hkFlag = hkFlag;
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

    /**
     * The setter accepts any int, not just the 0 and 1 that the field comment describes.
     */
    public int getGeInsurance() {
        return geInsurance;
    }

    public void setGeInsurance(int geInsurance) {
        this.geInsurance = geInsurance;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getDeclareFee() {
        return declareFee;
    }

    public void setDeclareFee(String declareFee) {
        this.declareFee = declareFee;
    }

    /**
     * billCode has no default, so it reads null until it is set.
     */
    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSendCompany() {
        return sendCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendCompany = sendCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecCompany() {
        return recCompany;
    }

    public void setRecCompany(String recCompany) {
        this.recCompany = recCompany;
    }

    public String getRecMan() {
        return recMan;
    }

    public void setRecMan(String recMan) {
        this.recMan = recMan;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFeeDaoFu() {
        return feeDaoFu;
    }

    public void setFeeDaoFu(String feeDaoFu) {
        this.feeDaoFu = feeDaoFu;
    }

    public String getFeeDaiShou() {
        return feeDaiShou;
    }

    public void setFeeDaiShou(String feeDaiShou) {
        this.feeDaiShou = feeDaiShou;
    }

    public String getSubBillCode() {
        return subBillCode;
    }

    public void setSubBillCode(String subBillCode) {
        this.subBillCode = subBillCode;
    }

    public String getRecBillCode() {
        return recBillCode;
    }

    public void setRecBillCode(String recBillCode) {
        this.recBillCode = recBillCode;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }


    /**
     * Any int is stored here; no range of payment types is enforced.
     */
    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getBlElectronic() {
        return blElectronic;
    }

    public void setBlElectronic(String blElectronic) {
        this.blElectronic = blElectronic;
    }

    /**
     * The value is compared as a string; setting "1" or "0" is up to the caller.
     */
    public String getBlDzBillsub() {
        return blDzBillsub;
    }

    public void setBlDzBillsub(String blDzBillsub) {
        this.blDzBillsub = blDzBillsub;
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

    public String getSendCountry() {
        return sendCountry;
    }

    public void setSendCountry(String sendCountry) {
        this.sendCountry = sendCountry;
    }

    public String getRecProvince() {
        return recProvince;
    }

    public void setRecProvince(String recProvince) {
        this.recProvince = recProvince;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecCountry() {
        return recCountry;
    }

    public void setRecCountry(String recCountry) {
        this.recCountry = recCountry;
    }

    /**
     * sendSite is not transient, so it still travels with the object under Java serialization even
     * though it carries no column name.
     */
    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    /**
     * Fields appear in declaration order; for example, an untouched object prints paymentType=0
     * unquoted next to realValue='' quoted, and a null string shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "tempSave{" +
                "billCode='" + billCode + '\'' +
                ", sendCompany='" + sendCompany + '\'' +
                ", sendMan='" + sendMan + '\'' +
                ", sendPhone='" + sendPhone + '\'' +
                ", sendProvince='" + sendProvince + '\'' +
                ", sendCity='" + sendCity + '\'' +
                ", sendCountry='" + sendCountry + '\'' +
                ", address='" + address + '\'' +
                ", recCompany='" + recCompany + '\'' +
                ", recMan='" + recMan + '\'' +
                ", recPhone='" + recPhone + '\'' +
                ", recProvince='" + recProvince + '\'' +
                ", recCity='" + recCity + '\'' +
                ", recCountry='" + recCountry + '\'' +
                ", recAddress='" + recAddress + '\'' +
                ", dest='" + dest + '\'' +
                ", piece='" + piece + '\'' +
                ", weight='" + weight + '\'' +
                ", feeDaoFu='" + feeDaoFu + '\'' +
                ", feeDaiShou='" + feeDaiShou + '\'' +
                ", subBillCode='" + subBillCode + '\'' +
                ", recBillCode='" + recBillCode + '\'' +
                ", freight='" + freight + '\'' +
                ", declareFee='" + declareFee + '\'' +
                ", detailedAddress='" + detailedAddress + '\'' +
                ", paymentType=" + paymentType +
                ", realValue='" + realValue + '\'' +
                ", customsMan='" + customsMan + '\'' +
                ", goodsName2='" + goodsName2 + '\'' +
                ", goodsType2='" + goodsType2 + '\'' +
                ", packType='" + packType + '\'' +
                ", goodsCount='" + goodsCount + '\'' +
                ", classType='" + classType + '\'' +
                ", insureCurrency='" + insureCurrency + '\'' +
                ", insureRemark='" + insureRemark + '\'' +
                ", geInsurance=" + geInsurance +
                ", blElectronic='" + blElectronic + '\'' +
                ", blDzBillsub='" + blDzBillsub + '\'' +
                ", hkFlag='" + hkFlag + '\'' +
                ", goodsNames='" + goodsNames + '\'' +
                ", barCode='" + barCode + '\'' +
                ", customsPrice='" + customsPrice + '\'' +
                ", customsValue='" + customsValue + '\'' +
                ", goodsNameNumber='" + goodsNameNumber + '\'' +
                '}';
    }
}
