/*
 * Shape of the find answer, read as data.findAddressList: titled groups, each holding places with
 * an id, a name and an image. Every level is Serializable, and ArrayList is too, so a whole answer
 * or one place can be put in an Intent or Bundle.
 */
package com.example.yimin.yiminlodge.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FindBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private ArrayList<FindListData> findAddressList;

        public ArrayList<FindListData> getFindAddressList() {
            return findAddressList;
        }
    }

    /**
     * One titled group; list holds its places.
     */
    public static class FindListData implements Serializable {
        private String findAddressTitle;
        private ArrayList<ListData> list;

        public String getFindAddressTitle() {
            return findAddressTitle;
        }

        public ArrayList<ListData> getList() {
            return list;
        }
    }

    public static class ListData implements Serializable {
        /**
         * The place id is kept as text, not as a number.
         */
        private String findAddressId;
        private String findAddressName;
        private String findAddressImage;

        public String getFindAddressId() {
            return findAddressId;
        }

        public String getFindAddressName() {
            return findAddressName;
        }

        public String getFindAddressImage() {
            return findAddressImage;
        }
    }
}
