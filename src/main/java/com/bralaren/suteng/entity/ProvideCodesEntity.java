/*
 * Pairs a count with a String of bill codes. The count is stored as given and never checked
 * against the codes string.
 */
package com.bralaren.suteng.entity;

public class ProvideCodesEntity {
	int countCodes;
	String billCodes = "";
	
	public ProvideCodesEntity(int countCodes, String billCodes) {
		this.countCodes = countCodes;
		this.billCodes = billCodes;
	}
	public int getCountCodes() {
		return countCodes;
	}
	public void setCountCodes(int countCodes) {
		this.countCodes = countCodes;
	}
	public String getBillCodes() {
		return billCodes;
	}
	public void setBillCodes(String billCodes) {
		this.billCodes = billCodes;
	}
	
	
}
