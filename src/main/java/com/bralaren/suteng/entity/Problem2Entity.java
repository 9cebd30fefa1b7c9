/*
 * Describes one problem-shipment record as a mutable bean whose fields carry Column annotations
 * naming columns of tab_problem2, with id marked by Id. Apart from imgHeaderIdentify, which starts
 * empty, the String fields start null and the int fields start at 0. A fresh instance therefore
 * has a null bill code, type and reason until they are set. Some column names differ from field
 * names, such as imgpath for problemImgPath.
 */
package com.bralaren.suteng.entity;

import com.bralaren.suteng.annotation.Column;
import com.bralaren.suteng.annotation.Id;
import com.bralaren.suteng.annotation.Table;

/**
 * 问题件实体类
 *
 */
@Table(name = "tab_problem2")
public class Problem2Entity implements ScanEntity
{
	/**
	 * A primitive int, so an unset id reads as 0 rather than null.
	 */
	@Id
	@Column(name = "id")
	private int id;// ID
	/** 问题单号 **/
	@Column(name = "bill_code")
	private String billCode;
	/** 问题类型 **/
	@Column(name = "problem_type")
	private String problemType;
	/** 问题原因 **/
	@Column(name = "problem_reason")
	private String problemReason;
	/** 问题日期 **/
	@Column(name = "problem_date")
	private String problemDate;
	/** 问题件状态 **/
	@Column(name = "flag")
	private int flag;
	/** 问题件图片路径 **/
	@Column(name = "imgpath")
	private String problemImgPath;
	/** 问题件始发部门 **/
	@Column(name = "sendSite")
	private String sendSite;
	/** 问题件转寄部门 **/
	@Column(name = "tranNextSite")
	private String tranNextSite;
	//问题件的图片头部标识：a/b/c
	//tag【标签】	公司名 + "新增" +"登录+日期"+ "保存"  a
	//tag【标签】	公司名 + "新增" +"收件"+日期+    ：b
	@Column(name = "imgHeaderIdentify")
	private String imgHeaderIdentify = "";
	
	
	/**
	 * Never null on a fresh instance, unlike the other String fields, because it starts as an
	 * empty string.
	 */
	public String getImgHeaderIdentify() {
		return imgHeaderIdentify;
	}

	public void setImgHeaderIdentify(String imgHeaderIdentify) {
		this.imgHeaderIdentify = imgHeaderIdentify;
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

	public String getProblemType()
	{
		return problemType;
	}

	public void setProblemType(String problemType)
	{
		this.problemType = problemType;
	}

	public String getProblemReason()
	{
		return problemReason;
	}

	public void setProblemReason(String problemReason)
	{
		this.problemReason = problemReason;
	}

	public String getProblemDate()
	{
		return problemDate;
	}

	public void setProblemDate(String problemDate)
	{
		this.problemDate = problemDate;
	}

	/**
	 * Status is stored as an int; this class sets no default beyond 0 and checks no range.
	 */
	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public String getProblemImgPath()
	{
		return problemImgPath;
	}

	public void setProblemImgPath(String problemImgPath)
	{
		this.problemImgPath = problemImgPath;
	}

	public String getSendSite()
	{
		return sendSite;
	}

	public void setSendSite(String sendSite)
	{
		this.sendSite = sendSite;
	}

	public String getTranNextSite()
	{
		return tranNextSite;
	}

	public void setTranNextSite(String tranNextSite)
	{
		this.tranNextSite = tranNextSite;
	}
}
