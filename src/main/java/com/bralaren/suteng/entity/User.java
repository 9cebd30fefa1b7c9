/*
 * Row of tab_user for an employee: code, name, site, phone, finance center, province, creation
 * time and barPassword, all text except the auto-increment id.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 登录用户, 只保存当前登录的一个
 */
@Table(name = "tab_user")
public class User {

    /**
     * As AUTOINCREMENT, each new row gets an id higher than any used before in this table, even
     * after deletes.
     */
    @Id
    @Column(name = "id")
    private int id;

    /**
     * empCode and empName each have their own TEXT column, named as the field.
     */
    @Column(name = "empCode")
    private String empCode;

    @Column(name = "empName")
    private String empName;

    /**
     * siteCode and siteName are copied into the user row; no key ties them to the SITE table.
     */
    @Column(name = "siteCode")
    private String siteCode;

    @Column(name = "siteName")
    private String siteName;

    /**
     * The accessors read and write barPassword exactly as given.
     */
    @Column(name = "barPassword")
    private String barPassword;

    @Column(name = "phone")
    private String phone;

    /**
     * createDate is text; its format is whatever the writer stores.
     */
    @Column(name = "createDate")
    private String createDate;

    @Column(name = "superiorFinanceCenter")
    private String superiorFinanceCenter;

    @Column(name = "province")
    private String province;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getBarPassword() {
        return barPassword;
    }

    public void setBarPassword(String barPassword) {
        this.barPassword = barPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSuperiorFinanceCenter() {
        return superiorFinanceCenter;
    }

    public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
        this.superiorFinanceCenter = superiorFinanceCenter;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
