/*
 * Pairs a bill code with a scan time string; toString joins both behind Chinese labels.
 */
package com.bralaren.suteng.entity;

/**
 * 连续扫描实体类
 */
public class ContinueScanEntity {

	private String BillCode;
	private String ScanData;

	public String getBillCode() {
		return BillCode;
	}

	public void setBillCode(String billCode) {
		BillCode = billCode;
	}

	public String getScanData() {
		return ScanData;
	}

	public void setScanData(String scanData) {
		ScanData = scanData;
	}

	@Override
	public String toString() {
		// An unset field prints as null.
		return "运单号:" + BillCode + "扫描时间:" + ScanData;
	}
}
