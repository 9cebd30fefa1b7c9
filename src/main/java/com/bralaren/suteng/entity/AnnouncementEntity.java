/*
 * Holds one announcement as a Serializable bean: creator, time, title, sending and receiving
 * department, body text, attachment name and path, guid, and the ykApp, jumpToClass and noticeName
 * values. Unlike the table entities in this package, it carries no @Table or @Column annotations.
 * Every String field starts as an empty string and ykApp starts at 0, so the getters return "" or
 * 0 until set. The setters store values as given, null included.
 */
package com.bralaren.suteng.entity;

import java.io.Serializable;

/**
 *	公告
 *
 */

public class AnnouncementEntity implements Serializable {


    /**
     * Defaults to 0; the class gives its values no meaning and only stores and returns them.
     */
    private int	ykApp;


    // 创建人
    private String person = "";

    // 创建公告时间
    private String noticeDatetime = "";

    // 标题
    private String title = "";

    // 创建人所在部门
    private String sendSite = "";

    // 内容
    private String content = "";

    //接收公告部门
    private String recSite = "";

    //附件名称
    private String fileName = "";

    // 公告Guid
    private String guid = "";

    // 附件路径
    private String filePath = "";

    // 跳转类
    private String jumpToClass = "";

    // 需要跳转的公告名称
    private String noticeName = "";


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getNoticeDatetime() {
        return noticeDatetime;
    }

    public void setNoticeDatetime(String noticeDatetime) {
        this.noticeDatetime = noticeDatetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getRecSite() {
        return recSite;
    }

    public void setRecSite(String recSite) {
        this.recSite = recSite;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getYkApp() {
        return ykApp;
    }

    public void setYkApp(int ykApp) {
        this.ykApp = ykApp;
    }

    /**
     * Returns the stored string only; nothing here resolves or loads a class from it.
     */
    public String getJumpToClass() {
        return jumpToClass;
    }

    public void setJumpToClass(String jumpToClass) {
        this.jumpToClass = jumpToClass;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }




}
