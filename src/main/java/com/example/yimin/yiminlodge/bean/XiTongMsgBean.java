/*
 * Read-only holder of a system message list and a systemCount under one data object; with no
 * setters, getData and both getters return null or 0 until the fields are filled by reflection.
 */
package com.example.yimin.yiminlodge.bean;

import java.util.ArrayList;

public class XiTongMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<MsgList> messageList;
        private int systemCount;

        public ArrayList<MsgList> getMessageList() {
            return messageList;
        }

        public int getSystemCount() {
            return systemCount;
        }
    }
}
