/* Stand-in for Tencent MTA's per-report settings (com.tencent.stat.StatSpecifyReportedInfo). */
package com.tencent.stat;

public class StatSpecifyReportedInfo {
    private String appKey;
    private int userType;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getUserType() {
        return userType;
    }
}
