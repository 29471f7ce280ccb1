/*
 * Holds one guest's ID code, phone number and name, fixed at construction. Unlike AddNewPeoBean,
 * it has no id or selection flag and cannot be parcelled.
 */
package com.example.yimin.yiminlodge.bean;

/** A guest named in an order. */
public class OrderUser {
    private String codeId;
    private String iphoneNum;
    private String name;

    public OrderUser(String codeId, String iphoneNum, String name) {
        this.codeId = codeId;
        this.iphoneNum = iphoneNum;
        this.name = name;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getIphoneNum() {
        return iphoneNum;
    }

    public String getName() {
        return name;
    }
}
