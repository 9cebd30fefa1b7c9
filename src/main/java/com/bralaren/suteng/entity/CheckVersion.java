/*
 * Holds the download address returned by a version check; url stays null until set.
 */
package com.bralaren.suteng.entity;

/**
 * checkVersion.do 的数据: 新版本的下载地址
 */
public class CheckVersion {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
