/*
 * One saved area search in tab_search_conty_history: the address, the keyword and when it was
 * made, each stored as text, plus an auto-increment id.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 区域查询历史
 */
@Table(name = "tab_search_conty_history")
public class SearchContyHistory {

    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "address")
    private String address;

    @Column(name = "keyword")
    private String keyword;

    /**
     * The column is named "date" and holds a String; the shown code sets no format, and ORDER BY
     * date compares text.
     */
    @Column(name = "date")
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
