/*
 * Holds one send-scan row for table tab_sendscan: bill code, scan date, a pre-or-next marker and
 * an upload flag, keyed by id. It is one of the ScanEntity implementations. The string fields
 * start empty and flag starts at 0.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**表示寄件扫描记录的表（一个实体类对应一个表）
 */
@Table(name = "tab_sendscan")
public class SendScanEntity implements ScanEntity{
    /**
     * 主键id
     */
    @Id
    @Column(name = "id")
    private int id;
    /**运单号字段：
     */
    @Column(name = "bill_code")
    private String billCode = "";
    /**
     * 扫描日期
     */
    @Column(name = "scan_date")
    private String scanDate = "";
    /**
     * 是否已经扫描
     */
    @Column(name = "pre_next")
    private String preOrNext = "";
    /**
     * 是否已经上传
     * 0：未上传
     * 1：已经上传
     *2：已上传，但是单号不存在
     */
    @Column(name = "flag")
    private int flag;

    public SendScanEntity(){}

    /**
     * Sets all five fields at once. Values are stored as given, so a null billCode replaces the
     * empty-string default.
     */
    public SendScanEntity(int id, String billCode, String scanDate, String preOrNext, int flag){
        this.id=id;
        this.billCode=billCode;
        this.scanDate=scanDate;
        this.preOrNext=preOrNext;
        this.flag=flag;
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

    /**
     * Any int is stored. The field comment lists 0, 1 and 2, and nothing here rejects other
     * values.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
