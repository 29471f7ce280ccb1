/*
 * Shape of the login answer, read as data.user. It gives the user's id, access token, name, the
 * head and thirdHead image values, and goid. Every value is a String and nothing here has a
 * setter, so a changed user needs a new answer. A level left unset stays null, so
 * getData().getUser() must be checked before reading the fields.
 */
package com.example.yimin.yiminlodge.bean;

public class UserBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String userId;
        private String accessToken;
        private String userName;
        private String head;
        private String thirdHead;
        private String goid;

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserName() {
            return userName;
        }

        public String getHead() {
            return head;
        }

        public String getThirdHead() {
            return thirdHead;
        }

        public String getGoid() {
            return goid;
        }
    }
}
