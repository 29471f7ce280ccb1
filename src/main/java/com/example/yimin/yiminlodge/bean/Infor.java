package com.example.yimin.yiminlodge.bean;

/** The download address of the newest version, kept by the version check. */
public class Infor {
    public static String url;
}
