/*
 * Holds one message's title, content and creation time. They are set once by the constructor and
 * read through getters. There are no setters, so a changed message needs a new instance, and the
 * creation time stays the text it was given.
 */
package com.example.yimin.yiminlodge.bean;

/** One message of a message list. */
public class MsgList {
    private String messageTitle;
    private String messageContent;
    private String creatTime;

    public MsgList(String messageTitle, String messageContent, String creatTime, String messageOneType,
                   String readStatus, String messageTwoType) {
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.creatTime = creatTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreatTime() {
        return creatTime;
    }
}
