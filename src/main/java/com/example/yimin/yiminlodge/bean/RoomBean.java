package com.example.yimin.yiminlodge.bean;

/** A room type to book. hotelPrice is the text of [weekday, weekend, festival]; the dates are "##"-joined. */
public class RoomBean {
    private int hotelId;
    private String hotelTitle;
    private String hotelTypeName;
    private String hotelImage;
    private String hotelPrice;
    private String usableDate;
    private String festival;

    public int getHotelId() {
        return hotelId;
    }

    public String getHotelTitle() {
        return hotelTitle;
    }

    public String getHotelTypeName() {
        return hotelTypeName;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public String getHotelPrice() {
        return hotelPrice;
    }

    public String getUsableDate() {
        return usableDate;
    }

    public String getFestival() {
        return festival;
    }
}
