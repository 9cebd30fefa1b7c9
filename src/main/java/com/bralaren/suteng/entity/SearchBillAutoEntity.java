/*
 * Every value, including weight, volume and number, is a String, so callers must parse numbers
 * themselves; with no setters, only reflection such as Gson fills the fields.
 */
package com.bralaren.suteng.entity;

/**
 * 自助查询结果的一行（/m8/searchBillAuto.do），字段名即服务器的 JSON 键。
 */
public class SearchBillAutoEntity {

    private String billCode;
    private String weight;
    private String volume;
    private String number;
    private String scanDate;
    private String content;

    public String getBillCode() {
        return billCode;
    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }

    public String getNumber() {
        return number;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getContent() {
        return content;
    }
}
