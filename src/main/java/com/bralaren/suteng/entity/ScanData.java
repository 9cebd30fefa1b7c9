/*
 * Pairs the raw text of one scan with its scan date, both as Strings. The no-argument constructor
 * leaves both null, and the two-argument one sets both at once.
 */
package com.bralaren.suteng.entity;

public class ScanData {

    private String content;
    private String scanDate;


    public ScanData() {

    }

    public ScanData(String content, String scanDate) {
        this.content = content;
        this.scanDate = scanDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }
}
