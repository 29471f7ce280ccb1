package com.example.yimin.yiminlodge.bean;

/** What an order books: the room type, the nights ("Y-M-D" joined by "##") and where it is. */
public class MyOrderDataBean {
    private String hotelTitle;
    private String hotelTypeName;
    private String hotelImage;
    private String usableDate;
    private String longitude;
    private String latitude;

    public String getHotelTitle() {
        return hotelTitle;
    }

    public String getHotelTypeName() {
        return hotelTypeName;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public String getUsableDate() {
        return usableDate;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
