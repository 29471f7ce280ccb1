/*
 * Holders mirroring the upload answer. The new image's address is read by
 * getData().getImageAddress().getImageAddress(), and each step is null while unset.
 */
package com.example.yimin.yiminlodge.bean;

/** The image upload answer: status and data.imageAddress.imageAddress. */
public class OnLoadImg {
    /**
     * The status is text, so a success check compares strings.
     */
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ImageAddress imageAddress;

        public ImageAddress getImageAddress() {
            return imageAddress;
        }
    }

    public static class ImageAddress {
        private String imageAddress;

        public String getImageAddress() {
            return imageAddress;
        }
    }
}
