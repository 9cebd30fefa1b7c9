/*
 * Holds one transport class name from a server response; className is null until set.
 */
package com.bralaren.suteng.entity;

/**
 * initClass.do 的数据: 运输方式(班次)名称
 */
public class TransportTationType {

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
