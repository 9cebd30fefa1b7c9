/*
 * Envelope for every server reply: status, message and a payload of type T.
 */
package com.bralaren.suteng.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务器返回的统一结构: 状态、信息、数据. 状态 4 为成功.
 */
public class HttpFilter<T> implements Serializable {

    /**
     * Gson reads the JSON key "stauts" into this field, so the field can be renamed only if the
     * annotation keeps that exact key.
     */
    @SerializedName("stauts")
    private int stuast;

    /**
     * Starts as "", so it stays non-null when a reply has no msg key.
     */
    private String msg = "";

    private T data;

    public int getStuast() {
        return stuast;
    }

    public void setStuast(int stuast) {
        this.stuast = stuast;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
