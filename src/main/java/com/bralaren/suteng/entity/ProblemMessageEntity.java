/*
 * Holds one entry of a problem-shipment message thread: who registered the problem and what they
 * wrote, who replied and the reply, a flag separating courier replies, and the register date and
 * handling employee code. No no-arg constructor is declared, so every instance is built through
 * the seven-argument constructor and can be changed later through setters.
 */
package com.bralaren.suteng.entity;

public class ProblemMessageEntity {
	private String registerMan;// 问题件登记网点
	private String registerManContent;// 问题件登记内容
	private String reversionMan;// 回复网点
	private String reversion;// 快递员回复
	private String flag;// 区别快递员回复显示
	private String registerDate;
	private String handleEmpcode;
	
	
	
	/**
	 * All seven arguments are Strings stored as given, so swapping two, such as registerDate and
	 * handleEmpcode, still compiles. Null arguments are kept as null.
	 */
	public ProblemMessageEntity(String registerMan, String registerManContent,
			String reversionMan, String reversion, String flag,String registerDate,String handleEmpcode) {
		this.registerMan = registerMan;
		this.registerManContent = registerManContent;
		this.reversionMan = reversionMan;
		this.reversion = reversion;
		this.flag = flag;
		this.registerDate=registerDate;
		this.handleEmpcode=handleEmpcode;
	}
	public String getRegisterMan() {
		return registerMan;
	}

	public void setRegisterMan(String registerMan) {
		this.registerMan = registerMan;
	}

	public String getRegisterManContent() {
		return registerManContent;
	}

	public void setRegisterManContent(String registerManContent) {
		this.registerManContent = registerManContent;
	}

	public String getReversionMan() {
		return reversionMan;
	}

	public void setReversionMan(String reversionMan) {
		this.reversionMan = reversionMan;
	}

	public String getReversion() {
		return reversion;
	}

	public void setReversion(String reversion) {
		this.reversion = reversion;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getHandleEmpcode() {
		return handleEmpcode;
	}
	public void setHandleEmpcode(String handleEmpcode) {
		this.handleEmpcode = handleEmpcode;
	}
	
}
