/*
 * Holds one sender record for table tab_send_man: company, contact, phone, address, salesman, who
 * created and last changed it and at which site, enable and state codes, remarks, an upload result
 * code, region, blacklist state and superior center. The Table, Id and Column annotations carry
 * the table name, mark id as the key and give each field a column name, which here always matches
 * the field name. Every field is read and written through a plain getter and setter with no
 * checks, and toString prints all of them.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;

/**
 * 寄件人信息表
 *
 */
@Table(name = "tab_send_man")
public class SendManMessageEntity implements Serializable {
    /**
     * id
     */
    @Id
    @Column(name = "id")
    private int id;
    /**
     * guid
     */
    @Column(name = "guid")
    private String guid = "";
    /**
     * 寄件人公司
     */
    @Column(name = "malSendCompany")
    private String malSendCompany = "";
    /**
     * 寄件人
     */
    @Column(name = "malSendMan")
    private String malSendMan = "";
    /**
     * 寄件人联系人电话
     */
    @Column(name = "malSendPhone")
    private String malSendPhone = "";
    /**
     * 寄件地址
     */
    @Column(name = "malSendAddress")
    private String malSendAddress = "";
    /**
     * 寄件业务员
     */
    @Column(name = "malSendSalesman")
    private String malSendSalesman = "";
    /**
     * 寄件人修改人员
     */
    @Column(name = "malModifyMan")
    private String malModifyMan = "";
    /**
     * 寄件人修改时间
     */
    @Column(name = "malModifyTime")
    private String malModifyTime = "";
    /**
     * 修改网点
     */
    @Column(name = "malModifySite")
    private String malModifySite = "";
    /**
     * 寄件人建立人员
     */
    @Column(name = "malEstablishMan")
    private String malEstablishMan = "";
    /**
     * 建立网点
     */
    @Column(name = "malEstablishSite")
    private String malEstablishSite = "";
    /**
     * 寄件人建立时间
     */
    @Column(name = "malEstablishTime")
    private String malEstablishTime = "";
    /**
     * 寄件人是否有效
     */
    @Column(name = "malEnable")
    private Long malEnable = 0L;
    /**
     * 寄件人状态
     */
    @Column(name = "malState")
    private Long malState = 0L;
    /**
     * 寄件人备注
     */
    @Column(name = "malRemarks")
    private String malRemarks = "";
    /**
     * 上传结果码
     */
    @Column(name = "uploadResultCode")
    private int uploadResultCode;
    /**
     * 所属省份
     */
    @Column(name = "province")
    private String province = "";
    /**
     * 所属城市
     */
    @Column(name = "city")
    private String city = "";
    /**
     * 所属区县
     */
    @Column(name = "borough")
    private String borough = "";
    /**
     * 黑名单 0 未使用 2 默认 1黑名单
     */
    @Column(name = "blState")
    private int blState;
    //上级中心
    @Column(name = "superiorCenter")
    private String  superiorCenter;

    /**
     * Fills only id, guid and phone. Every other field keeps its initializer: the strings read as
     * empty, malEnable and malState as 0, and uploadResultCode and blState as 0. superiorCenter
     * reads as null because it has no initializer.
     */
    public SendManMessageEntity(int id, String guid, String malSendPhone) {
        this.id = id;
        this.guid = guid;
        this.malSendPhone = malSendPhone;
    }

    /**
     * Leaves every field at its initializer, so a caller can build the object first and then fill
     * it one field at a time through the setters.
     */
    public SendManMessageEntity() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Any string is stored as given, including null, which then replaces the empty-string default.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMalSendCompany() {
        return malSendCompany;
    }

    public void setMalSendCompany(String malSendCompany) {
        this.malSendCompany = malSendCompany;
    }

    public String getMalSendMan() {
        return malSendMan;
    }

    public void setMalSendMan(String malSendMan) {
        this.malSendMan = malSendMan;
    }

    public String getMalSendPhone() {
        return malSendPhone;
    }

    /**
     * The phone is stored without any format check. It is one of the three values the short
     * constructor sets.
     */
    public void setMalSendPhone(String malSendPhone) {
        this.malSendPhone = malSendPhone;
    }

    public String getMalSendAddress() {
        return malSendAddress;
    }

    public void setMalSendAddress(String malSendAddress) {
        this.malSendAddress = malSendAddress;
    }

    public String getMalSendSalesman() {
        return malSendSalesman;
    }

    public void setMalSendSalesman(String malSendSalesman) {
        this.malSendSalesman = malSendSalesman;
    }

    public String getMalModifyMan() {
        return malModifyMan;
    }

    public void setMalModifyMan(String malModifyMan) {
        this.malModifyMan = malModifyMan;
    }

    public String getMalModifyTime() {
        return malModifyTime;
    }

    /**
     * Times are kept as strings, so their format is whatever the caller supplies, and nothing here
     * parses or compares them.
     */
    public void setMalModifyTime(String malModifyTime) {
        this.malModifyTime = malModifyTime;
    }

    public String getMalEstablishMan() {
        return malEstablishMan;
    }

    public void setMalEstablishMan(String malEstablishMan) {
        this.malEstablishMan = malEstablishMan;
    }

    public String getMalModifySite() {
        return malModifySite;
    }

    public void setMalModifySite(String malModifySite) {
        this.malModifySite = malModifySite;
    }

    public String getMalEstablishSite() {
        return malEstablishSite;
    }

    public void setMalEstablishSite(String malEstablishSite) {
        this.malEstablishSite = malEstablishSite;
    }

    public String getMalEstablishTime() {
        return malEstablishTime;
    }

    public void setMalEstablishTime(String malEstablishTime) {
        this.malEstablishTime = malEstablishTime;
    }

    /**
     * Returns the boxed value. It is 0 by default but becomes null if a caller passes null to the
     * setter, and unboxing it into a long would then throw.
     */
    public Long getMalEnable() {
        return malEnable;
    }

    public void setMalEnable(Long malEnable) {
        this.malEnable = malEnable;
    }

    /**
     * Same boxed handling as malEnable: 0 by default, null only if it is set to null.
     */
    public Long getMalState() {
        return malState;
    }

    public void setMalState(Long malState) {
        this.malState = malState;
    }

    public String getMalRemarks() {
        return malRemarks;
    }

    public void setMalRemarks(String malRemarks) {
        this.malRemarks = malRemarks;
    }

    /**
     * uploadResultCode is a primitive int, so it can never be null and is 0 when no one sets it.
     */
    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBorough() {
        return borough;
    }

    public void setBorough(String borough) {
        this.borough = borough;
    }

    public int getBlState() {
        return blState;
    }

    /**
     * Any int is accepted, and values other than those listed on the field are stored unchanged.
     */
    public void setBlState(int blState) {
        this.blState = blState;
    }

    /**
     * May return null, since this is the only string field here without an empty-string default.
     */
    public String getSuperiorCenter() {
        return superiorCenter;
    }

    public void setSuperiorCenter(String superiorCenter) {
        this.superiorCenter = superiorCenter;
    }

    /**
     * Lists all fields in declaration order. String values are wrapped in single quotes and
     * numbers are not, and a null string prints as null inside the quotes. For example, a record
     * built by the short constructor shows superiorCenter='null'.
     */
    @Override
    public String toString() {
        return "SendManMessageEntity{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", malSendCompany='" + malSendCompany + '\'' +
                ", malSendMan='" + malSendMan + '\'' +
                ", malSendPhone='" + malSendPhone + '\'' +
                ", malSendAddress='" + malSendAddress + '\'' +
                ", malSendSalesman='" + malSendSalesman + '\'' +
                ", malModifyMan='" + malModifyMan + '\'' +
                ", malModifyTime='" + malModifyTime + '\'' +
                ", malModifySite='" + malModifySite + '\'' +
                ", malEstablishMan='" + malEstablishMan + '\'' +
                ", malEstablishSite='" + malEstablishSite + '\'' +
                ", malEstablishTime='" + malEstablishTime + '\'' +
                ", malEnable=" + malEnable +
                ", malState=" + malState +
                ", malRemarks='" + malRemarks + '\'' +
                ", uploadResultCode=" + uploadResultCode +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", borough='" + borough + '\'' +
                ", blState=" + blState +
                ", superiorCenter='" + superiorCenter + '\'' +
                '}';
    }
}
