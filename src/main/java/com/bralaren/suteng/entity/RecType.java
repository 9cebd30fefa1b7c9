/*
 * Row of rec_type: an auto-increment id and the type text.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 收件物品类型
 */
@Table(name = "rec_type")
public class RecType {

    @Id
    @Column(name = "id")
    private int id;

    /**
     * The column is literally named "type"; it becomes TEXT because the field is a String.
     */
    @Column(name = "type")
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
