/*
 * Maps one problem type name to the type column of pro_type; the value starts empty, not null.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Table;

/**
 * 问题件种类
 * 
 */
@Table(name = "pro_type")
public class ProblemType {
	@Column(name = "type")
	private String problemType = "";// 问题件类型，以此为值将数据插入表中

	public String getProblemType() {
		return problemType;
	}

	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}

}
