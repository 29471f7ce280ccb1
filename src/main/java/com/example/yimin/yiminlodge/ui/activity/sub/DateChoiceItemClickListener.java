/*
 * Turns taps on a month grid into a stay. The first valid tap records the check-in date, and a
 * later tap on or after it records the check-out date, counts the nights and sums the nightly
 * prices. All state lives in fields of DateChoiceAty, which this listener reads and writes
 * directly. Year and month are fixed per instance, so one listener serves exactly one shown month.
 * The first branch runs only while checkInIndex equals 88, so a new check-in can be recorded only
 * after it is set back to 88.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.CalendarBean;

class DateChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final DateChoiceAty activity;
    /**
     * These are the year and month of the grid this listener belongs to, and every date it records
     * takes these two values.
     */
    final int year;
    final int month;

    DateChoiceItemClickListener(DateChoiceAty activity, int year, int month) {
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the day-of-month text of the tapped cell. A cell whose date is "0" is skipped
        // entirely, and any other value is parsed as an integer, so it must be numeric.
        String day = activity.firstMonthDays.get(position).getDate();
        if (!day.equals("0")) {


            // Days before todayDay are ignored, so a past day can never become the check-in or
            // check-out.
            if (Integer.parseInt(day) >= activity.todayDay) {
                // 88 表示还未选择入住日期
                if (activity.checkInIndex == 88) {
                    // A cell marked isNothing cannot start a stay, and such a tap leaves every
                    // field unchanged.
                    if (!activity.firstMonthDays.get(position).isNothing()) {

                        activity.startYear = year;
                        activity.startMonth = month;
                        activity.startDay = Integer.parseInt(day);
                        // checkInIndex is the grid position and moves the state away from 88.
                        // checkInDayIndex is the index later used in allDayBeans for the
                        // availability scan and the price sum.
                        activity.checkInIndex = position;
                        activity.checkInDayIndex = position;
                        activity.firstMonthDays.get(position).setCheck(true);
                        // Month and day are joined with nothing between them, so month 3, day 7
                        // shows as "37".
                        activity.checkInTv.setText(activity.startMonth + "" + activity.startDay + "");
                        // Both grids' adapters are refreshed, not only the one that was tapped.
                        activity.firstAdapter.notifyDataSetChanged();
                        activity.secondAdapter.notifyDataSetChanged();
                    }

                } else if (activity.startYear == year && activity.startMonth == month) {
                    if (activity.checkInIndex <= position) {
                        boolean nothing = false;
                        // Scans allDayBeans from checkInDayIndex up to, but not including, the
                        // tapped position. Any isNothing day in that range blocks the check-out,
                        // and only a toast is shown.
                        for (int i = activity.checkInDayIndex; i < position; i++) {
                            if (activity.allDayBeans.get(i).isNothing()) {
                                nothing = true;
                                break;
                            }
                        }
                        if (nothing) {
                            ToastUtil.show(activity.context, "");
                        } else {
                            // In this branch year and month already equal the start, so only the
                            // day can differ, and tapping the check-in day itself records nothing.
                            if (activity.startYear != year || activity.startMonth != month || activity.startDay != Integer.parseInt(day)) {
                                activity.endYear = year;
                                activity.endMonth = month;
                                activity.endDay = Integer.parseInt(day);
                                activity.checkOutIndex = position;
                                activity.checkOutDayIndex = position;
                                activity.firstMonthDays.get(position).setCheck(true);
                                activity.checkOutTv.setText(activity.endMonth + "" + activity.endDay + "");
                                activity.firstAdapter.notifyDataSetChanged();
                                activity.secondAdapter.notifyDataSetChanged();
                                String startMonthString;
                                String startDayString;
                                String endMonthString;
                                String endDayString;
                                // Month and day are zero-padded to two digits: month 3 becomes
                                // "03" and 12 stays "12". This gives strings like year-03-07 for
                                // CalendarUtil.daysBetween.
                                if (activity.endMonth < 10) {
                                    endMonthString = "0" + activity.endMonth;
                                } else {
                                    endMonthString = "" + activity.endMonth;
                                }
                                if (activity.endDay < 10) {
                                    endDayString = "0" + activity.endDay;
                                } else {
                                    endDayString = "" + activity.endDay;
                                }
                                if (activity.startMonth < 10) {
                                    startMonthString = "0" + activity.startMonth;
                                } else {
                                    startMonthString = "" + activity.startMonth;
                                }
                                if (activity.startDay < 10) {
                                    startDayString = "0" + activity.startDay;
                                } else {
                                    startDayString = "" + activity.startDay;
                                }
                                String startTimeString = activity.startYear + "-" + startMonthString + "-" + startDayString;
                                String endTimeString = activity.endYear + "-" + endMonthString + "-" + endDayString;
                                // howNights is one less than the value daysBetween returns for the
                                // two padded strings. The nights view becomes visible only once a
                                // check-out is set.
                                activity.howNights = CalendarUtil.daysBetween(startTimeString, endTimeString) - 1;
                                activity.howNightTv.setVisibility(View.VISIBLE);
                                activity.howNightTv.setText("" + activity.howNights + "");
                                // totalPrice restarts at zero and adds getPrice for each day from
                                // checkInDayIndex up to, but not including, checkOutDayIndex, so
                                // the check-out day is not charged. For example, indices 10 to 13
                                // sum days 10, 11 and 12.
                                activity.totalPrice = 0;
                                for (int i = activity.checkInDayIndex; i < activity.checkOutDayIndex; i++) {
                                    activity.totalPrice += activity.allDayBeans.get(i).getPrice();
                                }
                                Log.i("", "" + activity.totalPrice);
                            }
                        }
                    }
                } else if (activity.startYear < year || activity.startYear == year && activity.startMonth < month) {
                    boolean nothing = false;
                    for (int i = activity.checkInDayIndex; i < position; i++) {
                        if (activity.allDayBeans.get(i).isNothing()) {
                            nothing = true;
                            break;
                        }
                    }
                    if (nothing) {
                        ToastUtil.show(activity.context, "");
                    } else {
                        // Here the year or month differs from the start, so this condition is
                        // always true.
                        if (activity.startYear != year || activity.startMonth != month || activity.startDay != Integer.parseInt(day)) {
                            activity.endYear = year;
                            activity.endMonth = month;
                            activity.endDay = Integer.parseInt(day);
                            activity.checkOutIndex = position;
                            activity.checkOutDayIndex = position;
                            // The check flag is set in firstMonthDays at the tapped position, the
                            // same list the day text was read from.
                            activity.firstMonthDays.get(position).setCheck(true);
                            activity.checkOutTv.setText(activity.endMonth + "" + activity.endDay + "");
                            activity.firstAdapter.notifyDataSetChanged();
                            activity.secondAdapter.notifyDataSetChanged();
                            String startMonthString;
                            String startDayString;
                            String endMonthString;
                            String endDayString;
                            if (activity.endMonth < 10) {
                                endMonthString = "0" + activity.endMonth;
                            } else {
                                endMonthString = "" + activity.endMonth;
                            }
                            if (activity.endDay < 10) {
                                endDayString = "0" + activity.endDay;
                            } else {
                                endDayString = "" + activity.endDay;
                            }
                            if (activity.startMonth < 10) {
                                startMonthString = "0" + activity.startMonth;
                            } else {
                                startMonthString = "" + activity.startMonth;
                            }
                            if (activity.startDay < 10) {
                                startDayString = "0" + activity.startDay;
                            } else {
                                startDayString = "" + activity.startDay;
                            }
                            String startTimeString = activity.startYear + "-" + startMonthString + "-" + startDayString;
                            String endTimeString = activity.endYear + "-" + endMonthString + "-" + endDayString;
                            activity.howNights = CalendarUtil.daysBetween(startTimeString, endTimeString) - 1;
                            activity.howNightTv.setVisibility(View.VISIBLE);
                            activity.howNightTv.setText("" + activity.howNights + "");
                            activity.totalPrice = 0;
                            for (int i = activity.checkInDayIndex; i < activity.checkOutDayIndex; i++) {
                                activity.totalPrice += activity.allDayBeans.get(i).getPrice();
                            }
                            Log.i("", "" + activity.totalPrice);
                        }
                    }
                }
            }
        }
    }
}
