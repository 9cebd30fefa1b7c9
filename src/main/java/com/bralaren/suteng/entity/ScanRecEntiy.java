/*
 * Maps tab_scanrec, whose only declared column is an auto-increment integer id.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 收件扫描
 */
@Table(name = "tab_scanrec")
public class ScanRecEntiy {

    @Id
    @Column(name = "id")
    private int id;
}
