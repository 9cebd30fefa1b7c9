/* Stand-in for the Tencent XG push SDK: a pass-through ("text") message handed to the app's receiver. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
