package com.example.yimin.yiminlodge.bean;

/** One choice of a drop-down list or grid, and whether it is the chosen one. */
public class PopUpWindowsBean {
    private String content;
    private boolean check;

    public PopUpWindowsBean(String content, boolean check) {
        this.content = content;
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
