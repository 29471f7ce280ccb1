/*
 * Shape of the story list answer: data.hotelList holds the stories, each a DataBean of text
 * fields. HomePagerBean reuses Data for its story part, so changing Data here changes how both
 * answers are read. None of these classes are Serializable, so a story is handed on by its fields.
 */
package com.example.yimin.yiminlodge.bean;

import java.util.ArrayList;

public class StoryBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<DataBean> hotelList;

        public ArrayList<DataBean> getHotelList() {
            return hotelList;
        }
    }

    public static class DataBean {
        private String storyId;
        private String storyTitle;
        private String storyImage;
        private String storyContent;
        /**
         * The view count is text, so it can be shown as is but must be parsed before any sums.
         */
        private String browseNumber;
        private String storyHtmlAddress;

        public String getStoryId() {
            return storyId;
        }

        public String getStoryTitle() {
            return storyTitle;
        }

        public String getStoryImage() {
            return storyImage;
        }

        public String getStoryContent() {
            return storyContent;
        }

        public String getBrowseNumber() {
            return browseNumber;
        }

        public String getStoryHtmlAddress() {
            return storyHtmlAddress;
        }
    }
}
