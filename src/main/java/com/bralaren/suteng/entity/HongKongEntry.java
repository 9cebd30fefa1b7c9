/*
 * Goods record with name, code and money all as Strings; only getters exist, so the fields can be
 * filled only by reflection, as Gson does.
 */
package com.bralaren.suteng.entity;

/**
 * 香港申报品名 (qryGoodsCodes.do)
 */
public class HongKongEntry {

    private String goodsName;

    private String goodsCode;

    private String money;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getMoney() {
        return money;
    }
}
