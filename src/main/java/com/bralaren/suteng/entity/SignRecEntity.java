/*
 * Holds one signature record for table tab_signrec: bill code, signer, weight, sign date, upload
 * flag and the path of the signature picture, keyed by id. It implements ScanEntity and has only
 * the implicit no-argument constructor, so callers fill it through the setters. The strings start
 * empty, weight at 0.0 and flag at 0.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

@Table(name = "tab_signrec")
public class SignRecEntity implements ScanEntity{
    /**
     * Primary key. As a primitive int it reads 0 until it is set.
     */
    @Id
    @Column(name = "id")
    private int id;
    @Column(name = "bill_code")
    private String billCode = "";
    /**
     * 签收人
     */
    @Column(name = "sign_man")
    private String signMan = "";
    /**
     * 重量
     */
    @Column(name = "weight")
    private double weight = 0.0;
    /**
     * 签收日期
     */
    @Column(name = "sign_date")
    private String signDate = "";
    /**
     * 0:保存但没有上传
     * 1:已经上传
     */
    @Column(name = "flag")
    private int flag;

    /**
     * 签收图片路径
     */
    @Column(name = "signrec_picpath")
    private String signRecPicpath = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSignMan() {
        return signMan;
    }

    public void setSignMan(String signMan) {
        this.signMan = signMan;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Weight is a double with no range or sign check, so any value, including a negative one, is
     * stored.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Any int is stored; nothing here limits it to the 0 and 1 named on the field.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSignRecPicpath() {
        return signRecPicpath;
    }

    public void setSignRecPicpath(String signRecPicpath) {
        this.signRecPicpath = signRecPicpath;
    }
}
