/*
 * Records a check-in and check-out day from taps on YuDingAty's single day grid, which shows
 * viewYear and viewMonth. The first valid tap sets the start and checkInIdx, and a later tap sets
 * the end and checkOutIdx. dayAdapter is refreshed after each. Unlike DateChoiceItemClickListener,
 * there is no availability check and no night or price total.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.util.CalendarUtil;

class YuDingItemClickListener implements AdapterView.OnItemClickListener {

    final YuDingAty activity;

    YuDingItemClickListener(YuDingAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dayList holds day-of-month strings. "0" cells are ignored, and any other entry is parsed
        // as an integer.
        String day = activity.dayList.get(position);
        if (!day.equals("0")) {
            // Days before viewDay are ignored.
            if (Integer.parseInt(day) >= activity.viewDay) {
                // 88 表示还未选择开始日期
                if (activity.checkInIdx == 88) {
                    activity.startYear = activity.viewYear;
                    activity.startMonth = activity.viewMonth;
                    activity.startDay = Integer.parseInt(day);
                    activity.checkInIdx = position;
                    activity.dayAdapter.notifyDataSetChanged();
                } else if (activity.startYear == activity.viewYear && activity.startMonth == activity.viewMonth) {
                    if (activity.checkInIdx <= position) {
                        activity.endYear = activity.viewYear;
                        activity.endMonth = activity.viewMonth;
                        activity.endDay = Integer.parseInt(day);
                        activity.checkOutIdx = position;
                        activity.dayAdapter.notifyDataSetChanged();
                        String startMonthString;
                        String startDayString;
                        String endMonthString;
                        String endDayString;
                        // Each part is zero-padded to two digits and the parts are joined with no
                        // separator, so month 3, day 7 gives the year followed by "0307".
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
                        CalendarUtil.daysBetween(activity.startYear + "" + startMonthString + "" + startDayString, activity.endYear + "" + endMonthString + "" + endDayString);
                    }
                    return;
                } else if (activity.startYear < activity.viewYear || activity.startYear == activity.viewYear && activity.startMonth < activity.viewMonth) {
                    activity.endYear = activity.viewYear;
                    activity.endMonth = activity.viewMonth;
                    activity.endDay = Integer.parseInt(day);
                    activity.checkOutIdx = position;
                    activity.dayAdapter.notifyDataSetChanged();
                    String endMonthString;
                    String endDayString;
                    String startMonthString;
                    String startDayString;
                    // Same padding as above: month 11, day 5 gives "1105" after the year.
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
                    CalendarUtil.daysBetween(activity.startYear + "" + startMonthString + "" + startDayString, activity.endYear + "" + endMonthString + "" + endDayString);
                }
            }
        }
    }
}
