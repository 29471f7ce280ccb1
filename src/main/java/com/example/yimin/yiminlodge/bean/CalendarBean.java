/*
 * Plain holder for one date-grid cell that the calendar code fills through the setters. A new cell
 * starts with a null date, price 0 and every flag false.
 */
package com.example.yimin.yiminlodge.bean;

/** One cell of the date grid: the day ("0" for a blank cell), its price and its state. */
public class CalendarBean {
    /**
     * Kept as text, so a blank cell is found by comparing with the string "0", not the number.
     */
    private String date;
    private boolean week;
    /**
     * A whole number, since it is an int; a cell left unset reads as price 0.
     */
    private int price;
    private boolean nothing;
    private boolean festival;
    private boolean check;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isWeek() {
        return week;
    }

    public void setWeek(boolean week) {
        this.week = week;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isNothing() {
        return nothing;
    }

    public void setNothing(boolean nothing) {
        this.nothing = nothing;
    }

    public boolean isFestival() {
        return festival;
    }

    public void setFestival(boolean festival) {
        this.festival = festival;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
