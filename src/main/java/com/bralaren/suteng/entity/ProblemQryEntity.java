/*
 * Carries one row of a problem-shipment query result: bill code, problem type, sites, register
 * date and person, reason, a check state and two employee codes. Fields are public and also have
 * accessors, so callers may read them either way. The class is Serializable with no custom
 * serialization code. There is no no-arg constructor, so every instance comes from the
 * ten-argument constructor.
 */
package com.bralaren.suteng.entity;

import java.io.Serializable;

public class ProblemQryEntity implements Serializable {

	public   String   billCode;
	public   String  problemType;
	public   String   sendSite;
	public   String   registerSite;
	public   String   resisterDate;
	public   String   registerMan;
	public   String   problemReason;
	/**
	 * Read and written through getBlDeal and setBlDeal; no accessor carries the name blCheckok.
	 */
	public   int   blCheckok;
	public   String   employeeCode;
	public  String handleEmpcode; 
	
	
	
	
	
	/**
	 * Argument order matters: nine arguments are Strings stored as given, and blCheckok, the only
	 * int, is the eighth, so two swapped Strings still compile.
	 */
	public ProblemQryEntity(String billCode, String problemType,
			String sendSite, String registerSite, String resisterDate,
			String registerMan, String problemReason,int blCheckok,String employeeCode,String handleEmpcode) {
		this.billCode = billCode;
		this.problemType = problemType;
		this.sendSite = sendSite;
		this.registerSite = registerSite;
		this.resisterDate = resisterDate;
		this.registerMan = registerMan;
		this.problemReason = problemReason;
		this.blCheckok=blCheckok;
		this.employeeCode=employeeCode;
		this.handleEmpcode=handleEmpcode;
	}
	public String getHandleEmpcode() {
		return handleEmpcode;
	}
	public void setHandleEmpcode(String handleEmpcode) {
		this.handleEmpcode = handleEmpcode;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public int getBlDeal() {
		return blCheckok;
	}
	public void setBlDeal(int blDeal) {
		this.blCheckok = blDeal;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public String getProblemType() {
		return problemType;
	}
	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}
	public String getSendSite() {
		return sendSite;
	}
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}
	public String getRegisterSite() {
		return registerSite;
	}
	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}
	public String getResisterDate() {
		return resisterDate;
	}
	public void setResisterDate(String resisterDate) {
		this.resisterDate = resisterDate;
	}
	public String getRegisterMan() {
		return registerMan;
	}
	public void setRegisterMan(String registerMan) {
		this.registerMan = registerMan;
	}
	public String getProblemReason() {
		return problemReason;
	}
	public void setProblemReason(String problemReason) {
		this.problemReason = problemReason;
	}
	
}
