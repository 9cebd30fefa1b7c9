/*
 * Maps tab_sign, whose only declared column is an auto-increment integer id.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 签收
 */
@Table(name = "tab_sign")
public class SignEntity {

    @Id
    @Column(name = "id")
    private int id;
}
