/*
 * Row of the CITY table; TableHelper turns the int fields into INTEGER columns and name into TEXT,
 * with id as the auto-increment primary key.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 省市, fid 为 0 的是省
 */
@Table(name = "CITY")
public class CityEntity {

    @Id
    @Column(name = "id")
    private int id;

    /**
     * Plain integer column; no foreign key constraint is declared on it.
     */
    @Column(name = "fid")
    private int fid;

    @Column(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
