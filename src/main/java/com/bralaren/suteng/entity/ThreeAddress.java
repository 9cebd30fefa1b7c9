/*
 * Flat province–city–county row; each level is stored by name as TEXT, with no ids linking to
 * other tables.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 省市区三级地址
 */
@Table(name = "ThreeAddress")
public class ThreeAddress {

    /**
     * id becomes INTEGER PRIMARY KEY AUTOINCREMENT; the row carries no other key.
     */
    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "province")
    private String province;

    /**
     * The columns follow the field names: province, cityName, countyName. Only the first has no
     * Name suffix.
     */
    @Column(name = "cityName")
    private String cityName;

    @Column(name = "countyName")
    private String countyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
