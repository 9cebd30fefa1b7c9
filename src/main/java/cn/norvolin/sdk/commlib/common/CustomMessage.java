/*
 * An immutable pair of a success flag and a text, both set once in the constructor and never
 * changed, since there are no setters.
 */
package cn.norvolin.sdk.commlib.common;

/**
 * 一次请求的结果：成功时是服务器返回的内容，失败时是 CustomExceptionMessage 给出的提示。
 */
public class CustomMessage {
    private boolean success;
    private String message;

    public CustomMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
