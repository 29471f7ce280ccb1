/*
 * Read-only holder of a version record under one data object: nothing here sets the fields, so
 * each getter returns null, or 0 for versionCode, until the fields are filled by reflection.
 */
package com.example.yimin.yiminlodge.bean;

public class VersionBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int versionCode;
        private String versionName;
        private String content;
        private String android_download_url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getAndroid_download_url() {
            return android_download_url;
        }
    }
}
