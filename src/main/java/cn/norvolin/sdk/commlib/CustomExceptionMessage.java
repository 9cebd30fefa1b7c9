/*
 * Turns a caught exception into a Chinese message for the user by testing its type in a fixed
 * order, and returns an empty string when nothing matches or the error is null. The order matters
 * because several of these network exceptions are also IOExceptions. For example, a
 * SocketTimeoutException gets the read-timeout message before the general IOException test is
 * reached.
 */
package cn.norvolin.sdk.commlib;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 自定义异常信息提示库：
 * 网络连接失败，请检查网络设置
 * 网络异常，请求超时
 * 网络异常，读取数据超时
 * 服务器连接超时，请使用正确途径下载的应用
 * 文件流异常
 * 获取数据异常或者数据解析异常
 * @ClassName: CustomExceptionMessage
 * @Description: 自定义异常信息提示库
 */
public class CustomExceptionMessage {
    /**
     * 自定义异常信息提示库
     *
     * @param error 错误信息
     * @return String 异常提示信息
     */
    public static String getMessageByException(Throwable error) {
        // Stays empty for null input, because instanceof is false for null, and for any type not
        // listed.
        String msg = "";
        if (error instanceof HttpHostConnectException) {
            msg = "网络连接失败，请检查网络设置";
        } else if (error instanceof ConnectTimeoutException) {
            msg = "网络异常，请求超时";
        } else if (error instanceof SocketTimeoutException) {
            msg = "网络异常，读取数据超时";
        } else if (error instanceof NoHttpResponseException) {
            msg = "网络异常，读取数据超时";
        } else if (error instanceof UnknownHostException) {
            msg = "服务器连接超时，请使用正确途径下载的应用";
        } else if (error instanceof IOException) {
            msg = "文件流异常";
        } else if (error instanceof NullPointerException) {
            msg = "获取数据异常或者数据解析异常";
        }
        return msg;
    }
}
