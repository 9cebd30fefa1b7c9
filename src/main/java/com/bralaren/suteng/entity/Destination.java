/*
 * Row of the Destination table tying a destination name and code to a site, a finance center and a
 * province, city and county, all stored as text.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 目的地
 */
@Table(name = "Destination")
public class Destination {

    /**
     * TableHelper makes this "id INTEGER PRIMARY KEY AUTOINCREMENT", so an insert that omits id
     * gets the next number from SQLite.
     */
    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "destinationName")
    private String destinationName;

    @Column(name = "siteName")
    private String siteName;

    /**
     * Codes are Strings stored as TEXT, so leading zeros survive and comparisons are textual.
     */
    @Column(name = "siteCode")
    private String siteCode;

    @Column(name = "destinationCode")
    private String destinationCode;

    @Column(name = "superiorFinanceCenter")
    private String superiorFinanceCenter;

    /**
     * province, city and county are kept as names, not as ids of CITY rows.
     */
    @Column(name = "province")
    private String province;

    @Column(name = "city")
    private String city;

    @Column(name = "county")
    private String county;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
