/*
 * Declares only an id, so TableHelper would give the MemoryInfo table a single auto-increment
 * INTEGER primary key column.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * MeMoryInfoDao 的实体; 不在 DBHelper.modelClasses 中, 其列在代码中看不到
 */
@Table(name = "MemoryInfo")
public class MemoryInfo {

    @Id
    @Column(name = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
