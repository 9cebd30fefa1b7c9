/*
 * Holds one query condition as five plain strings: column, operator, value, and the joining words
 * before and after it.
 */
package com.bralaren.suteng.entity;

/**
 * 添加查询条件实体
 *
 */
public class DBKeyOpValue {
	/**
	 * Merging:SQL句中查询条件前的逻辑“AND”或“OR”或"";
	 * ColoumName:当前查询列;
	 * op:SQL句中查询条件之间的逻辑符号“=”“>”或“<” ；
	 * ColoumValue:SQL句中><=后面的值；
	 * afterMerging:当前列与下一查询列的逻辑.
	 */
	String Merging = "";
	/**
	 * The fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String ColoumName = "";
	String op = "";
	String ColoumValue = "";
	String afterMerging = "";

	/**
	 * Sets column, operator and value; Merging and afterMerging stay empty strings until their
	 * setters are called. No value is checked or escaped.
	 */
	public DBKeyOpValue(String coloumName, String op, String coloumValue) {
		this.ColoumName = coloumName;
		this.op = op;
		this.ColoumValue = coloumValue;
	}
	public String getColoumName() {
		return ColoumName;
	}
	public void setColoumName(String coloumName) {
		ColoumName = coloumName;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public String getColoumValue() {
		return ColoumValue;
	}
	public void setColoumValue(String coloumValue) {
		ColoumValue = coloumValue;
	}

	public String getMerging() {
		return Merging;
	}

	public void setMerging(String merging) {
		Merging = merging;
	}

	public String getAfterMerging() {
		return afterMerging;
	}

	public void setAfterMerging(String afterMerging) {
		this.afterMerging = afterMerging;
	}

}
