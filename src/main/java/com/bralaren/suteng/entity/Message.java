/*
 * Wraps a server reply as a status code, a message text and a typed payload, with Gson's @Expose
 * marking the three instance fields. The static int constants name the status codes that callers
 * compare getStauts against. Gson does not write them, since it skips static fields.
 */
package com.bralaren.suteng.entity;

import com.google.gson.annotations.Expose;

/**
 * 中文JSON格式
 *
 */
public class Message<T> {
    /**
     * 登录超时
     */
    public static final int    LOGIN_TIME_OUT                       = 1;
    /**
     * 客户端非法请求
     */
    public static final int    ILLEGAL_REQUEST                      = 2;
    /**
     * 用户名或密码错误
     */
    public static final int    USERNAME_OR_PASSWORD_ERROR           = 3;
    /**
     * 成功
     */
    public static final int    SUCCESSFUL_BUSINESS_PROCESSING       = 4;
    /**
     * 业务处理失败
     */
    public static final int    BUSINESS_PROCESSING_FAILED           = 5;
    /**
     * 上传客户端请求数据非法
     */
    public static final int    REQUEST_DATA_ILLEGAL                 = 6;

    /**
     * 服务器端异常
     */
    public static final int    AN_INTERNAL_ERROR                    = 7;
    /**
     * 新版本
     */
    public static final int    VERSION_NEW                          = 8;
    /**
     * 已是最新版本
     */
    public static final int    VERSION_NOW                          = 9;
    /**
     * session过期
     */
    public static final int    SESSION_TIME_OUT                     = 11;
    /**
     * LOGIN_SUCCESS through QRY_HASPRINT run from 100 to 107 with no gaps. They are separate from
     * the low codes 1 to 11, which skip 10.
     */
    public static final int    LOGIN_SUCCESS                        = 100;
    public static final int    EXCEPTION                            = 101;

    /**
     * 中文JSON解析的状态码
     */
    public static final int    SUCCESS                              = 102;
    public static final int    SAVE_ERR                             = 103;
    public static final int    QRY_NONE                             = 104;
    public static final int    DELECT_SUS                           = 105;
    public static final int    UPLOAD_SUCCESS                       = 106;

    public static final int    QRY_HASPRINT                         = 107;

    /**
     * 欠款
     */
    public static final int    ARREARAGE                            = 1006;

    /**
     * 业务目的地错误
     */
    public static final int    BUSINESS_DESTINATION_ERROR           = 1008;

    /**
     * 内存操作标识符
     */
    public static final int    MEMORY_QRY_SUCCESS                   = 1110;

    /**
     * 内存查询无结果标识符
     */
    public static final int    MEMORY_QRY_ERROR                     = 1111;

    /**
     * 内存保存成功标识符
     */
    public static final int    MEMORY_SAVE_SUCCESS                  = 1112;

    /**
     * 内存保存无成功标识符
     */
    public static final int    MEMORY_SAVE_ERROR                    = 1113;
    /**
     * 内存上传成功标识符
     */
    public static final int    MEMORY_UPLOAD_SUCCESS                = 1114;

    /**
     * 内存上传失败标识符
     */
    public static final int    MEMORY_UPLOAD_ERROR                  = 1115;

    /**
     * 查询去件库能取货成功标识符
     */
    public static final int    MEMORY_QRY_GETGOODS_SUCCESS          = 1116;

    @Expose
    private int                stauts;

    /**
     * Gson builds Message through its implicit no-arg constructor, so when the JSON has no msg key
     * the field keeps this empty string.
     */
    @Expose
    private String             msg                                  = "";

    /**
     * Because T is erased, a caller must give Gson a parameterized Type, such as a TypeToken for
     * Message of the payload class. With only Message.class, data comes back as Gson's generic
     * maps and lists.
     */
    @Expose
    private T                  data;

    /**
     * 返回状态码
     */
    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    /**
     * 得到操作的返回提示信息
     */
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
