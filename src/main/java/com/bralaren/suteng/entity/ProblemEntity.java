/*
 * Maps tab_problem, whose only declared column is an auto-increment integer id.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 问题件
 */
@Table(name = "tab_problem")
public class ProblemEntity {

    @Id
    @Column(name = "id")
    private int id;
}
