/* Stand-in for the Tencent XG push SDK: the result of a click on a push notification, put in the opened activity's intent under "tag.tpush.NOTIFIC". */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private final long msgId;

    public XGPushClickedResult(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
