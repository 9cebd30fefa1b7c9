/*
 * Holds one scan record for the accept table: a bill code, its scan date, a pre/next department
 * string and an int flag, with plain getters and setters. The fields carry the project's @Table,
 * @Id and @Column annotations, and the class implements ScanEntity.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 通过接口查询运单相关的信息,存入数据库以类的形式保存
 */
@Table(name = "accept")
public class AcceptEntity implements ScanEntity
{
	@Id
	@Column(name = "id")
	private int	id;

	@Column(name = "bill_code")
	private String billCode;

	@Column(name = "scan_date")
	private String scanDate;

	// 前是发货部门名称,后是派件部门
	@Column(name = "pre_next")
	private String	preOrNext;

	@Column(name = "flag")
	private int flag;

	/**
	 * Leaves every String field null and both ints at 0, unlike ComeScanEntity, whose strings
	 * start empty.
	 */
	public AcceptEntity()
	{
	}

	public AcceptEntity(int id, String billCode, String scanDate, String preOrNext, int flag)
	{
		super();
		this.id = id;
		this.billCode = billCode;
		this.scanDate = scanDate;
		this.preOrNext = preOrNext;
		this.flag = flag;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getBillCode()
	{
		return billCode;
	}

	public void setBillCode(String billCode)
	{
		this.billCode = billCode;
	}

	public String getScanDate()
	{
		return scanDate;
	}

	public void setScanDate(String scanDate)
	{
		this.scanDate = scanDate;
	}

	public String getPreOrNext()
	{
		return preOrNext;
	}

	public void setPreOrNext(String preOrNext)
	{
		this.preOrNext = preOrNext;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	@Override
	public String toString()
	{
		// Only billCode is printed, so two records with different ids or dates give the same text.
		return "[bill_code : " + billCode + "]";
	}

}
