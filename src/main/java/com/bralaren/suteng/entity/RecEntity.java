/*
 * Holds a record tagged for the tab_rec table: a bill code, a name, the record date and type, two
 * number strings, a picture path and an integer flag, keyed by an int id. It implements
 * ScanEntity, which declares no members, so the class needs only its accessors. Its strings
 * default to empty and both ints to 0.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

@Table(name = "tab_rec")
public class RecEntity implements ScanEntity {

    /**
     * Declared before the key and left uninitialised, so it reads 0 until setFlag is called.
     */
    @Column(name = "flag")
    private int flag;
    @Id
    @Column(name = "id")
    private int id;
    @Column(name = "bill_code")
    private String billCode = "";
    @Column(name = "name")
    private String name = "";
    /**
     * Held as a String, not a Date, so its format is whatever text the setter was given.
     */
    @Column(name = "rec_date")
    private String recDate = "";
    @Column(name = "rec_type")
    private String recType = "";
    @Column(name = "snum")
    private String sNum = "";
    @Column(name = "rnum")
    private String rNum = "";
    @Column(name = "rec_picpath")
    private String recPicpath = "";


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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRecType() {
        return recType;
    }

    public void setRecType(String recType) {
        this.recType = recType;
    }

    /**
     * Keeps the field's lowercase s right after get, and the rNum accessors follow the same
     * spelling.
     */
    public String getsNum() {
        return sNum;
    }

    public void setsNum(String sNum) {
        this.sNum = sNum;
    }

    public String getrNum() {
        return rNum;
    }

    public void setrNum(String rNum) {
        this.rNum = rNum;
    }

    public String getRecPicpath() {
        return recPicpath;
    }

    public void setRecPicpath(String recPicpath) {
        this.recPicpath = recPicpath;
    }
}
