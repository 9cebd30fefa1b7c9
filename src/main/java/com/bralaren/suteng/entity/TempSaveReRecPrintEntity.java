/*
 * Holds one temporarily saved reprint record for table tab_tempSave_re_recprint: the bill code and
 * the sender and receiver details with province, city and county. It also holds the destination,
 * pieces, weight, fees, sub and receiver bill codes, customs and goods fields, and flags for
 * insurance, electronic receipts, electronic routing and the hkFlag goods flag. Counts, weights
 * and amounts are all strings, so they are stored as typed and any parsing is left to callers. No
 * field carries the Id annotation, and sendSite has no Column annotation. The getters and setters
 * pass values through unchanged, and toString prints the record.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;

/**
 * 用于跟踪临时保存补打单
 */
@Table(name = "tab_tempSave_re_recprint")
public class TempSaveReRecPrintEntity implements Serializable {

    /**
     * 运单号
     */
    @Column(name = "bill_Code")
    private String billCode;

    /**寄件公司
     *
     */
    @Column(name="sendCompany")
    private String sendCompany;

    /**
     * 寄件人
     */
    @Column(name="sendMan")
    private String sendMan;

    /**
     * 寄件人电话
     */
    @Column(name = "sendPhone")
    private String sendPhone;

    /**
     * 寄件人地址
     */
    @Column(name = "address")
    private String address;

    /**
     * 收件公司
     */
    @Column(name = "recCompany")
    private String recCompany;

    /**
     * 收件人
     */
    @Column(name = "recMan")
    private String recMan;

    /**
     * 收件人电话
     */
    @Column(name = "recPhone")
    private String recPhone;

    /**
     * 收件人地址
     */
    @Column(name = "recAddress")
    private String recAddress;

    /**
     * 目的地
     */
    @Column(name = "dest")
    private String dest;

    /**
     * 件数
     */
    @Column(name = "piece")
    private String piece;

    /**
     * 重量
     */
    @Column(name = "weight")
    private String weight;

    /**
     * 到付金额
     */
    @Column(name = "feeDaoFu")
    private String feeDaoFu;

    /**
     * 代收货款
     */
    @Column(name="feeDaiShou")
    private String feeDaiShou;
    /**
     * 子运单号
     */
    @Column(name = "subBillCode")
    private String subBillCode;
    /**
     * 收方运单号
     */
    @Column(name = "recBillCode")
    private String recBillCode;

    /**
     * 货物运费
     */
    @Column(name = "freight")
    private String freight;

    /**
     * 声明价值
     */
    @Column(name = "declareFee")
    private String declareFee;
    /**
     * 详细地址
     */
    @Column(name = "detailedAddress")
    private String detailedAddress;
    /**
     * 付款方式
     */
    @Column(name = "paymentType")
    private int paymentType;
    /**
     * 实际价值
     */
    @Column(name = "realValue")
    private String realValue="";

    /**
     * 报关员
     */
    @Column(name= "customsMan")
    private String customsMan="";

    /**
     * 商品（文本）
     */
    @Column(name = "goodsName2")
    private String goodsName2="";

    /**
     * 商品类型
     */
    @Column(name = "goodsType2")
    private String goodsType2="";

    /**
     * 包装方式
     */
    @Column(name = "packType")
    private String packType="";

    /**
     * 件数
     */
    @Column(name = "goodsCount")
    private String goodsCount="";

    /**
     * 类别
     */
    @Column(name = "classType")
    private String classType="";
    /**
     * 币别
     */
    @Column(name = "insureCurrency")
    private String insureCurrency="";

    /**
     * 报关凭证号
     */
    @Column(name = "insureRemark")
    private String insureRemark="";

    /**
     * 是否保险
     */
    @Column(name = "geInsurance")
    private int geInsurance;
    /**
     * 电子回单需所使用
     * 是否是电子回单的子运单 1：子运单 ；0：非电子回单的子运单
     */
    @Column(name = "blElectronic")
    private String blElectronic="0";
    /**
     * 电子路由
     * 是否是电子路由的子运单 1：子运单 ；0：非电子路由的子运单
     */
    @Column(name = "blDzBillsub")
    private String blDzBillsub="0";

    /**
     * 查询中使用
     */
    private String sendSite="";

    /**
     * 寄件人省
     */
    @Column(name = "sendProvince")
    private String sendProvince;

    /**
     * 寄件人城市
     */
    @Column(name = "sendCity")
    private String sendCity;

    /**
     * 寄件人区县
     */
    @Column(name = "sendCountry")
    private String sendCountry;

    /**
     * 收件人省
     */
    @Column(name = "recProvince")
    private String recProvince;

    /**
     * 收件人城市
     */
    @Column(name = "recCity")
    private String recCity;

    /**
     * 收件人区县
     */
    @Column(name = "recCountry")
    private String recCountry;

    /**
     * 港货标志
     */
    @Column(name="hkFlag")
    private String hkFlag="0";
    /**
     * 内容品名
     */
    @Column(name="goodsNames")
    private String goodsNames="";
    /**
     * 条码
     */
    @Column(name="barCode")
    private String barCode="";
    /**
     * 关单价
     */
    @Column(name="customsPrice")
    private String customsPrice="";
    /**
     * 关单金额
     */
    @Column(name="customsValue")
    private String customsValue="";
    /**
     * 品名件数
     */
    @Column(name = "goodsNameNumber")
    private String goodsNameNumber="";

    /**
     * Leaves every field at its initializer. billCode, the sender and receiver names, phones,
     * addresses and regions, dest, piece, weight, the two fee fields, subBillCode, recBillCode,
     * freight, declareFee and detailedAddress start null. realValue through insureRemark,
     * goodsNames through goodsNameNumber, and sendSite start empty. blElectronic, blDzBillsub and
     * hkFlag start as the string 0, and paymentType and geInsurance start at 0.
     */
    public TempSaveReRecPrintEntity() {
    }

    public String getGoodsNames() {
        return goodsNames;
    }

    public void setGoodsNames(String goodsNames) {
        this.goodsNames = goodsNames;
    }

    /**
     * barCode is plain text with an empty default, and no length or digit check is made here.
     */
    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * The customs price is kept as text like the other amounts. A value such as 12.50 stays the
     * exact string the caller set and is not rounded or checked.
     */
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

    /**
     * Any string is accepted. The default is the string 0, and nothing here limits the flag to
     * particular values.
     */
    public void setHkFlag(String hkFlag) {
        this.hkFlag = hkFlag;
    }

    public String getRealValue() {
        return realValue;
    }

    /**
     * Setting null replaces the empty-string default, after which getRealValue returns null.
     */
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

    /**
     * goodsCount is a separate field from piece and is stored independently; setting one does not
     * change the other.
     */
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

    public int getGeInsurance() {
        return geInsurance;
    }

    /**
     * geInsurance is an int with default 0. Any int is stored, and nothing here maps it to yes or
     * no.
     */
    public void setGeInsurance(int geInsurance) {
        this.geInsurance = geInsurance;
    }

    /**
     * Returns detailedAddress, a field kept apart from address and recAddress, which is null until
     * it is set.
     */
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

    public String getBillCode() {
        return billCode;
    }

    /**
     * The bill code is stored as given, with no trimming or format check. Null leaves it null, as
     * in a fresh instance.
     */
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

    /**
     * The destination is free text and null until set; nothing here ties it to the receiver's
     * province or city fields.
     */
    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    /**
     * Weight comes back as the stored string, so 1.5 stays the text 1.5. A caller must parse it
     * before any arithmetic and must handle null or empty input.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The fee amounts are strings that may be null. A caller adding feeDaoFu and feeDaiShou must
     * parse each one first and must decide how to treat null or empty input.
     */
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

    /**
     * subBillCode is a single string column, and nothing here splits or validates it.
     */
    public void setSubBillCode(String subBillCode) {
        this.subBillCode = subBillCode;
    }

    public String getRecBillCode() {
        return recBillCode;
    }

    /**
     * recBillCode is kept apart from billCode; setting one never changes the other.
     */
    public void setRecBillCode(String recBillCode) {
        this.recBillCode = recBillCode;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * paymentType is an int with default 0. No values are defined here, and any int is stored.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }


    public String getBlElectronic() {
        return blElectronic;
    }

    /**
     * The field comment names only the strings 1 and 0. The setter still stores any string,
     * including null, which replaces the default 0.
     */
    public void setBlElectronic(String blElectronic) {
        this.blElectronic = blElectronic;
    }


    public String getBlDzBillsub() {
        return blDzBillsub;
    }


    /**
     * Same as blElectronic: any string is stored over the default 0.
     */
    public void setBlDzBillsub(String blDzBillsub) {
        this.blDzBillsub = blDzBillsub;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    /**
     * The sender region is kept as three separate strings (province, city and county). Each is
     * null until set and independent of the address text.
     */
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

    /**
     * The receiver region fields mirror the sender ones and are also null until set.
     */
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

    public String getSendSite() {
        return sendSite;
    }

    /**
     * sendSite is the only field without a Column annotation, and toString leaves it out. It
     * starts empty.
     */
    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    /**
     * Prints every Column-annotated field under the label tempSave. Each side's province, city and
     * county come just after its phone, not in declaration order. Strings are single-quoted while
     * paymentType and geInsurance are not, and a null string prints as null, so a fresh instance
     * shows billCode='null'.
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
