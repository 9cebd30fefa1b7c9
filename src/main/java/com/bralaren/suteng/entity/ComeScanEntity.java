/*
 * Holds one scan record for the tab_comescan table: bill code, scan date, pre/next string and
 * flag, with getters and setters. It matches AcceptEntity field for field, but its String fields
 * start as empty strings, so a record built with the no-arg constructor never returns null from
 * those getters. It implements ScanEntity and declares no toString.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 通过接口查询运单相关的信息,存入数据库以类的形式保存
 *
 */
@Table(name = "tab_comescan")
public class ComeScanEntity implements ScanEntity {

    @Id
    @Column(name = "id")
    private int    id;

    @Column(name = "bill_code")
    private String billCode = "";

    @Column(name = "scan_date")
    private String scanDate = "";

    @Column(name = "pre_next")
    private String preOrNext = "";

    @Column(name = "flag")
    private int    flag;

    public ComeScanEntity() {
    }

    /**
     * Stores the arguments as given, so a null passed here replaces the empty-string default.
     */
    public ComeScanEntity(int id, String billCode, String scanDate, String preOrNext, int flag) {
        super();
        this.id = id;
        this.billCode = billCode;
        this.scanDate = scanDate;
        this.preOrNext = preOrNext;
        this.flag = flag;
    }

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

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public String getPreOrNext() {
        return preOrNext;
    }

    public void setPreOrNext(String preOrNext) {
        this.preOrNext = preOrNext;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
