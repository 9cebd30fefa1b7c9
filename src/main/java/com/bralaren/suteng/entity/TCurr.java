/*
 * Currency lookup row in t_currency: an auto-increment id plus a code and a display name, both
 * text.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 币种
 */
@Table(name = "t_currency")
public class TCurr {

    @Id
    @Column(name = "id")
    private int id;

    /**
     * Code and name are separate TEXT columns, and neither is declared unique.
     */
    @Column(name = "code")
    private String code;

    @Column(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
