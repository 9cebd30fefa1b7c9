/*
 * Row of the SITE table: a site's code, name, superior site and modification time, plus a
 * suggested destination name held only in memory.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 网点
 */
@Table(name = "SITE")
public class Site {

    /** _id: SiteAutoCompleteAdapter (a CursorAdapter) needs the row id column under this name */
    @Id
    @Column(name = "_id")
    private int id;

    /**
     * Plain TEXT columns; column names match the field names except for modifyDate.
     */
    @Column(name = "siteCode")
    private String siteCode;

    @Column(name = "siteName")
    private String siteName;

    @Column(name = "superiorSite")
    private String superiorSite;

    /**
     * The column is spelled ModifyDate with a capital M, so raw SQL must use that spelling, not
     * the field name.
     */
    @Column(name = "ModifyDate")
    private String modifyDate;

    /** 建议目的地 (qrySiteToDest.do), 不入库 */
    private String destinationName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSuperiorSite() {
        return superiorSite;
    }

    public void setSuperiorSite(String superiorSite) {
        this.superiorSite = superiorSite;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * There is no setter, so this stays null unless reflection such as Gson fills the field.
     */
    public String getDestinationName() {
        return destinationName;
    }
}
