/*
 * Tracks one sub bill code with two booleans, for whether it has been matched and whether it has
 * been printed, both false at first, plus a list of child codes. It carries no table annotations.
 */
package com.bralaren.suteng.entity;

import java.util.List;

public class SubCodeEntry {
    /**
     * 子运单号
     */
    String SubBillCode;
    /**
     * 子单号与主单号的匹配情况:
     * false:未使用的子单号
     * true 已经使用的子单号
     */
    boolean isChecked= false;
    /**
     * 子单号打印情况:
     * false:未打印的子单号
     * true 已经打印的子单号
     */
    boolean isPrinted= false;//表示未打印

    public String getSubBillCode() {
        return SubBillCode;
    }

    public void setSubBillCode(String subBillCode) {
        SubBillCode = subBillCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }

    List<String> childs;

    public List<String> getChilds() {
        return childs;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to the caller's list show here.
     * childs is null until it is set.
     */
    public void setChilds(List<String> childs) {
        this.childs = childs;
    }
}
