/*
 * Shape of the my-orders answer, read as data.list, where each order is a ListData of String
 * fields. Only ListData is Serializable, so a single order can be handed on in an Intent while the
 * wrapper and its Data cannot.
 */
package com.example.yimin.yiminlodge.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null until filled, so callers must check before iterating.
         */
        private ArrayList<ListData> list;

        public ArrayList<ListData> getList() {
            return list;
        }
    }

    /** One order; information and userInformation are JSON texts (MyOrderDataBean, guests by key). */
    public static class ListData implements Serializable {
        private String orderId;
        /**
         * Price and status are kept as text; callers that need a number or a status code must
         * convert them.
         */
        private String price;
        private String orderStatus;
        private String creatTime;
        private String detailedAddress;
        private String telephoneNumber;
        private String information;
        private String userInformation;

        public String getOrderId() {
            return orderId;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public String getTelephoneNumber() {
            return telephoneNumber;
        }

        public String getInformation() {
            return information;
        }

        public String getUserInformation() {
            return userInformation;
        }
    }
}
