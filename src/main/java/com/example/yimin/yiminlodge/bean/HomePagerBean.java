/*
 * Shape of the home page answer. data holds listMap, a list of categories, and storyList, which
 * reuses StoryBean.Data for the story part. Each category has a title, a content text and
 * hotelList, its lodgings. Every value of a lodging, price and id included, is kept as a String.
 * HouseBean, by contrast, holds the id, type and minimum price as ints, so moving values from one
 * to the other needs parsing.
 */
package com.example.yimin.yiminlodge.bean;

import java.util.ArrayList;

public class HomePagerBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<ListMapData> listMap;
        /**
         * Same type as StoryBean's data, so the stories here are StoryBean.DataBean items found
         * under hotelList.
         */
        private StoryBean.Data storyList;

        public ArrayList<ListMapData> getListMap() {
            return listMap;
        }

        public StoryBean.Data getStoryList() {
            return storyList;
        }
    }

    public static class ListMapData {
        private String homeCategoriesTitle;
        private String homeCategoriesContent;
        private ArrayList<HoteListData> hotelList;

        public String getHomeCategoriesTitle() {
            return homeCategoriesTitle;
        }

        public String getHomeCategoriesContent() {
            return homeCategoriesContent;
        }

        public ArrayList<HoteListData> getHotelList() {
            return hotelList;
        }
    }

    public static class HoteListData {
        private String hotelId;
        private String hotelTitle;
        private String hotelImage;
        private String hotelHtml;
        /**
         * The minimum price is text; turning it into a number is left to the caller.
         */
        private String hotelMinimumprice;
        private String findAddressName;
        private String type;
        private String wantToGo;
        private String city;
        private String county;

        /**
         * The id is text here, while HouseBean holds it as an int.
         */
        public String getHotelId() {
            return hotelId;
        }

        public String getHotelTitle() {
            return hotelTitle;
        }

        public String getHotelImage() {
            return hotelImage;
        }

        public String getHotelHtml() {
            return hotelHtml;
        }

        public String getHotelMinimumprice() {
            return hotelMinimumprice;
        }

        public String getFindAddressName() {
            return findAddressName;
        }

        public String getType() {
            return type;
        }

        public String getWantToGo() {
            return wantToGo;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }
    }
}
