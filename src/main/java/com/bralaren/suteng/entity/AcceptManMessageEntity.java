/*
 * Carries one collector's details as a Serializable bean for the tab_accept_man table: name,
 * company, phone, address, site, destination, user, dates, region and status fields. Each
 * persisted field names its column with @Column, and id is marked @Id. Every String field except
 * superiorFinanceCenter starts as an empty string, so its getter returns "" rather than null until
 * a setter stores null; the int fields start at 0. Besides getters and setters, the class offers a
 * three-argument constructor that builds a record from id, guid and phone, and a toString that
 * dumps most fields.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;

/**
 *  揽件人信息 实体
 */

@Table(name = "tab_accept_man")
public class AcceptManMessageEntity implements Serializable {

    /**
     * guid defaults to "" and is one of only three values the short constructor sets, with id and
     * phone.
     */
    @Column(name = "guid")
    private String guid = "";

    /**
     * 揽件人
     **/
    @Column(name = "acceptMan")
    private String acceptMan = "";

    /**
     * 揽件公司
     **/
    @Column(name = "acceptManCompany")
    private String acceptManCompany = "";

    /**
     * 揽件人电话号码
     **/
    @Column(name = "acceptManPhone")
    private String acceptManPhone = "";

    /**
     * 揽件人地址
     **/
    @Column(name = "acceptManAddress")
    private String acceptManAddress = "";

    /**
     * 使用网点
     **/
    @Column(name = "useSite")
    private String useSite = "";

    /**
     * 备注
     **/
    @Column(name = "remark")
    private String remark = "";

    /**
     * 去件目的地
     **/
    @Column(name = "destination")
    private String destination = "";

    /**
     * 使用人
     **/
    @Column(name = "useMan")
    private String useMan = "";

    /**
     * 修改日期
     **/
    @Column(name = "modifyDate")
    private String modifyDate = "";

    /**
     *  上传结果码
     **/
    @Column(name = "uploadResultCode")
    private int uploadResultCode;


    /**
     * 省市区
     */
    @Column(name = "province")
    private String province = "";
    /**
     * Defaults to an empty string like province; the three region values are set independently,
     * and nothing here keeps them consistent with each other.
     */
    @Column(name = "city")
    private String city = "";
    @Column(name = "borough")
    private String borough = "";


    @Column(name = "id")
    @Id
    private int id;

    /**
     * 是否有去件仓号
     */
    @Column(name = "blState")
    private int blState;

    /**
     * 上级QY pda保存本地时使用
     */
    @Column(name = "superiorFinanceCenter")
    private String superiorFinanceCenter;

    /**
     * Leaves all fields at their initializers: empty strings, 0 for ints and null for
     * superiorFinanceCenter.
     */
    public AcceptManMessageEntity() {

    }



    /**
     *
     * @param id id
     * @param guid guid
     * @param acceptManPhone acceptManPhone
     */
    public AcceptManMessageEntity(int id,String guid,String acceptManPhone) {
        // Only id, guid and acceptManPhone are assigned; every other field keeps its initializer,
        // so no String is null apart from superiorFinanceCenter unless null is passed in here.
        this.id = id;
        this.guid = guid;
        this.acceptManPhone = acceptManPhone;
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

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAcceptMan() {
        return acceptMan;
    }

    public void setAcceptMan(String acceptMan) {
        this.acceptMan = acceptMan;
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

    public String getUseSite() {
        return useSite;
    }

    public void setUseSite(String useSite) {
        this.useSite = useSite;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getUseMan() {
        return useMan;
    }

    public void setUseMan(String useMan) {
        this.useMan = useMan;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getUploadResultCode() {
        return uploadResultCode;
    }

    /**
     * With no call to this setter the code stays at its default of 0.
     */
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

    public void setBlState(int blState) {
        this.blState = blState;
    }

    /**
     * Unlike the other String fields this one has no initializer, so it returns null until set.
     */
    public String getSuperiorFinanceCenter() {
        return superiorFinanceCenter;
    }

    public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
        this.superiorFinanceCenter = superiorFinanceCenter;
    }

    @Override
    public String toString() {
        // Prints id and the name, contact, location and status strings, but leaves out blState and
        // superiorFinanceCenter; a null string prints as null inside the quotes.
        return "AcceptManMessageEntity{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", acceptMan='" + acceptMan + '\'' +
                ", acceptManCompany='" + acceptManCompany + '\'' +
                ", acceptManPhone='" + acceptManPhone + '\'' +
                ", acceptManAddress='" + acceptManAddress + '\'' +
                ", useSite='" + useSite + '\'' +
                ", remark='" + remark + '\'' +
                ", destination='" + destination + '\'' +
                ", useMan='" + useMan + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", uploadResultCode=" + uploadResultCode +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", borough='" + borough + '\'' +
                '}';
    }
}
