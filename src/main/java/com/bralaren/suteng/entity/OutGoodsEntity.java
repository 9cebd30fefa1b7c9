/*
 * Holds one outgoing-goods scan record for the outgoods table: bill code, scan date, pre/next
 * string and flag. Each field is annotated with its column, and id is marked @Id. It implements
 * ScanEntity and has the same fields as AcceptEntity, with String fields left null until set.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 通过接口查询运单相关的信息,存入数据库以类的形式保存
 * 流程：出货扫描
 * 
 */
@Table(name = "outgoods")
public class OutGoodsEntity implements ScanEntity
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

	public OutGoodsEntity()
	{
	}

	/**
	 * Copies all five values as given, id included, with no check on any of them.
	 */
	public OutGoodsEntity(int id, String billCode, String scanDate, String preOrNext, int flag)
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

}
