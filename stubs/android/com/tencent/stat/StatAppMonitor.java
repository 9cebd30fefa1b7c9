/* Stand-in for Tencent MTA's interface monitor record (com.tencent.stat.StatAppMonitor). */
package com.tencent.stat;

public class StatAppMonitor implements Cloneable {
    private String interfaceName;
    private long reqSize;
    private long respSize;
    private int resultType;
    private long millisecondsConsume;
    private int returnCode;
    private int sampling = 1;

    public StatAppMonitor(String interfaceName, long reqSize, long respSize, int resultType,
                          long millisecondsConsume, int returnCode) {
        this.interfaceName = interfaceName;
        this.reqSize = reqSize;
        this.respSize = respSize;
        this.resultType = resultType;
        this.millisecondsConsume = millisecondsConsume;
        this.returnCode = returnCode;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public long getReqSize() {
        return reqSize;
    }

    public long getRespSize() {
        return respSize;
    }

    public int getResultType() {
        return resultType;
    }

    public long getMillisecondsConsume() {
        return millisecondsConsume;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public int getSampling() {
        return sampling;
    }

    @Override
    public StatAppMonitor clone() {
        return new StatAppMonitor(interfaceName, reqSize, respSize, resultType, millisecondsConsume, returnCode);
    }
}
