/*
 * Holds a sender's company, name, phone, province, city and address for table tab_sendMessage,
 * with the key in ID. Several Java field names differ from their column names (ID to id,
 * sendManCompany to sendCompany, sendManPhone to sendPhone, sendManAddress to sendAddress), so
 * each Column annotation carries the name to use. All instance fields start null or 0, since none
 * has an initializer.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

import java.io.Serializable;

/**
 * <p>Title:SendMessageInfo.java</p>
 * <p>Description:发件人实体类</p>
 *
 */
@Table(name="tab_sendMessage")
public class SendMessageInfo implements Serializable{
    @Id    //表示那个字段作为主键
    @Column(name="id")
    private int ID;

    /**
     * 寄件公司
     */
    @Column(name="sendCompany") //表名和字段名不同的话，需要给该字段配置一个数据库的字段名。
    private String sendManCompany;
    /**
     * 寄件人姓名
     */
    @Column(name="sendMan")
    private String sendMan;
    /**
     * 寄件人电话
     */
    @Column(name="sendPhone")
    private String sendManPhone;
    /**
     * 寄件人省份
     */
    @Column(name="sendProvince")
    private String sendProvince;
    /**
     * 寄件人城市
     */
    @Column(name="sendCity")
    private String sendCity;
    /**
     * 寄件人地址
     */
    @Column(name="sendAddress")
    private String sendManAddress;


    /**
     * Fixes the version number written with serialized instances. Data serialized earlier still
     * reads back after compatible changes to the class, instead of failing on a mismatch with a
     * computed number.
     */
    private static final long serialVersionUID = 1797082485369026529L;

    /**
     * @return the iD
     */
    public int getID() {
        return ID;
    }

    /**
     * @param iD
     *            the iD to set
     */
    public void setID(int iD) {
        // Assigns to the field directly. The parameter iD differs in case from the field ID, so no
        // this prefix is needed.
        ID = iD;
    }

    /**
     * @return the sendManCompany
     */
    public String getSendManCompany() {
        return sendManCompany;
    }

    /**
     * @param sendManCompany
     *            the sendManCompany to set
     */
    public void setSendManCompany(String sendManCompany) {
        // The company is stored as given, so null stays null, matching a fresh instance.
        this.sendManCompany = sendManCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendManPhone() {
        return sendManPhone;
    }

    public void setSendManPhone(String sendManPhone) {
        this.sendManPhone = sendManPhone;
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

    public String getSendManAddress() {
        return sendManAddress;
    }

    public void setSendManAddress(String sendManAddress) {
        this.sendManAddress = sendManAddress;
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialversionuid() {
        // Static accessor for the constant above; it reads no instance state.
        return serialVersionUID;
    }

}
