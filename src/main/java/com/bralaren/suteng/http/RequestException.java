/*
 * A checked exception carrying only a message, which AbsBaseAsyncTask turns into status 114.
 */
package com.bralaren.suteng.http;

/**
 *<p> 请求异常</br>
 */
public class RequestException extends Exception {
    public RequestException(String staust) {
        super(staust);
    }
}
