package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 收件扫描
 */
@Table(name = "tab_scanrec")
public class ScanRecEntiy {

    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "bill_code")
    private String billCode;

    @Column(name = "scan_date")
    private String scanDate;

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
}
