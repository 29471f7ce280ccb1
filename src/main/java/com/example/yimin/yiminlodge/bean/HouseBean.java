/*
 * Holds one lodging of a list answer. It is Serializable so that it can travel in an Intent. The
 * message fields let the same type carry a system message. The no-argument constructor leaves
 * every field at its default, and the ten-argument one builds a lodging in code.
 */
package com.example.yimin.yiminlodge.bean;

import java.io.Serializable;

/** A lodging of a list answer; system messages come in the same shape. */
public class HouseBean implements Serializable {
    private String hotelTitle;
    private String hotelImage;
    private String findAddressName;
    private String hotelHtml;
    private int type;
    private int hotelId;
    /**
     * The minimum price is a whole int, unlike the String price in HomePagerBean.
     */
    private int hotelMinimumprice;
    private String city;
    private String county;
    /**
     * Only filling from an answer can set the message fields; no constructor or setter here
     * touches them.
     */
    private String messageTitle;
    private String messageContent;
    private String creatTime;
    private String messageTwoType;

    public HouseBean() {
    }

    /**
     * Sets only the lodging fields, so messageTitle, messageContent, creatTime and messageTwoType
     * stay null.
     */
    public HouseBean(String hotelTitle, String hotelImage, String findAddressName, String hotelHtml, int wantToGo,
                     int type, int hotelId, int hotelMinimumprice, String city, String county) {
        this.hotelTitle = hotelTitle;
        this.hotelImage = hotelImage;
        this.findAddressName = findAddressName;
        this.hotelHtml = hotelHtml;
        this.type = type;
        this.hotelId = hotelId;
        this.hotelMinimumprice = hotelMinimumprice;
        this.city = city;
        this.county = county;
    }

    public String getHotelTitle() {
        return hotelTitle;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public String getFindAddressName() {
        return findAddressName;
    }

    public String getHotelHtml() {
        return hotelHtml;
    }

    /**
     * After construction, only the HTML address and the id can change; the other fields have no
     * setters.
     */
    public void setHotelHtml(String hotelHtml) {
        this.hotelHtml = hotelHtml;
    }

    public int getType() {
        return type;
    }

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public int getHotelMinimumprice() {
        return hotelMinimumprice;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getMessageTwoType() {
        return messageTwoType;
    }
}
