/*
 * Shape of the banner answer, read as data.banners. Each entry gives a title, an image, a share
 * title and a link address. Nothing in this class sets the fields, so every level stays null until
 * a parser fills it, and callers walking getData().getBanners() must check for null.
 */
package com.example.yimin.yiminlodge.bean;

import java.util.ArrayList;

public class BannersBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<BannersListData> banners;

        public ArrayList<BannersListData> getBanners() {
            return banners;
        }
    }

    public static class BannersListData {
        private String bannerTitle;
        private String bannerImage;
        private String bannerShareTitle;
        private String linkAddress;

        public String getBannerTitle() {
            return bannerTitle;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getBannerShareTitle() {
            return bannerShareTitle;
        }

        public String getLinkAddress() {
            return linkAddress;
        }
    }
}
