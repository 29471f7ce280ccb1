/*
 * Turns taps on one month's calendar grid into a check-in and check-out choice on DateChoiceAty.
 * While checkInIndex is 88, the first usable tap records the check-in. A later tap counts as the
 * check-out if it is in the same month at or after the check-in, or in a later month, and only
 * when the days between hold no unavailable cell. Grid positions map into the shared allDayBeans
 * list by adding firstMonthDays.size(). The range scan and the price sum both use that index.
 * Setting a check-out also sets howNights and totalPrice.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.bean.CalendarBean;
import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

import java.util.List;

class DateItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The activity whose date fields, adapters and labels every tap reads and writes.
     */
    final DateChoiceAty outer;
    /**
     * Each cell is cast to CalendarBean, and the grid position i indexes this list directly.
     */
    final List dates;
    final int year;
    final int month;

    /**
     * dates holds this grid's day cells; year and month are the month this grid shows.
     */
    DateItemClickListener(DateChoiceAty activity, List dates, int year, int month)
    {
        outer = activity;
        this.dates = dates;
        this.year = year;
        this.month = month;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String day = ((CalendarBean)dates.get(i)).getDate();
        // Blank cells hold "0". Days below secondAdapter.minDay cannot be picked in either grid,
        // so both kinds of tap are ignored.
        if(day.equals("0") || Integer.parseInt(day) < outer.secondAdapter.minDay)
            return;
        // 88 means that no check-in date has been chosen yet
        if(outer.checkInIndex == 88)
        {
            // An unavailable cell cannot be the check-in. The tap is dropped and checkInIndex
            // stays 88.
            if(!((CalendarBean)dates.get(i)).isNothing())
            {
                outer.startYear = year;
                outer.startMonth = month;
                outer.startDay = Integer.parseInt(day);
                outer.checkInIndex = i;
                // The allDayBeans index adds firstMonthDays.size() to the grid position, because
                // allDayBeans holds the first month's cells before this grid's. For example, 35
                // first-month cells and position 3 give index 38.
                outer.checkInDayIndex = i + outer.firstMonthDays.size();
                outer.checkInTv.setText(outer.startMonth + " 月 " + outer.startDay + " 号");
                ((CalendarBean)dates.get(i)).setCheck(true);
                // Both adapters refresh, so each grid redraws with the new check mark.
                outer.firstAdapter.notifyDataSetChanged();
                outer.secondAdapter.notifyDataSetChanged();
            }
            return;
        }
        // In the check-in month, only cells at or after the check-in position count. A tap in a
        // month before the check-in matches neither branch and does nothing.
        if(outer.startYear == year && outer.startMonth == month)
        {
            if(outer.checkInIndex <= i)
            {
                // tappedIndex is the tapped cell's allDayBeans index. The scan runs from check-in up
                // to, but not including, that cell.
                int tappedIndex = i + outer.firstMonthDays.size();
                int index = outer.checkInDayIndex;
                boolean nothing = false;
                // the range may not contain an unavailable day
                do
                {
                    if(index >= tappedIndex)
                        break;
                    if(outer.allDayBeans.get(index).isNothing())
                    {
                        nothing = true;
                        break;
                    }
                    index++;
                } while(true);
                // One unavailable day anywhere in the range rejects the tap, and the earlier
                // check-in stays.
                if(nothing == true)
                {
                    ToastUtil.show(outer.thisActivity, "请重新选择");
                    return;
                }
                // Tapping the check-in day itself again leaves the check-out unset.
                if(outer.startYear != year || outer.startMonth != month || outer.startDay != Integer.parseInt(day))
                {
                    outer.endYear = year;
                    outer.endMonth = month;
                    outer.endDay = Integer.parseInt(day);
                    outer.checkOutIndex = i;
                    outer.checkOutDayIndex = i + outer.firstMonthDays.size();
                    outer.checkOutTv.setText(outer.endMonth + " 月 " + outer.endDay + " 号");
                    ((CalendarBean)dates.get(i)).setCheck(true);
                    outer.firstAdapter.notifyDataSetChanged();
                    outer.secondAdapter.notifyDataSetChanged();
                    String endMonthString;
                    String endDayString;
                    String startMonthString;
                    String startDayString;
                    String startTimeString;
                    String endTimeString;
                    // Months and days are zero-padded so both dates read as yyyy-MM-dd. For
                    // example, month 5 and day 3 become "05" and "03".
                    if(outer.endMonth < 10)
                        endMonthString = "0" + outer.endMonth;
                    else
                        endMonthString = "" + outer.endMonth;
                    if(outer.endDay < 10)
                        endDayString = "0" + outer.endDay;
                    else
                        endDayString = "" + outer.endDay;
                    if(outer.startMonth < 10)
                        startMonthString = "0" + outer.startMonth;
                    else
                        startMonthString = "" + outer.startMonth;
                    if(outer.startDay < 10)
                        startDayString = "0" + outer.startDay;
                    else
                        startDayString = "" + outer.startDay;
                    startTimeString = outer.startYear + "-" + startMonthString + "-" + startDayString;
                    endTimeString = outer.endYear + "-" + endMonthString + "-" + endDayString;
                    outer.howNights = CalendarUtil.countDays(startTimeString, endTimeString) - 1;
                    // The nights label shows once a check-out is set.
                    outer.howNightTv.setVisibility(View.VISIBLE);
                    outer.howNightTv.setText("共 " + outer.howNights + " 晚");
                    outer.totalPrice = 0;
                    // Prices run from the check-in cell up to, but not including, the check-out
                    // cell, so the check-out day is not charged. Check-in index 38 and check-out
                    // index 41 add the prices at 38, 39 and 40.
                    for(int j2 = outer.checkInDayIndex; j2 < outer.checkOutDayIndex; j2++)
                    {
                        outer.totalPrice += outer.allDayBeans.get(j2).getPrice();
                    }
                    Log.i("Kai", "总价格-" + outer.totalPrice);
                }
            }
        } else
        if(outer.startYear < year || outer.startYear == year && outer.startMonth < month)
        {
            // Here the check-out is in a later month than the check-in. The scan runs from
            // checkInDayIndex to this cell's allDayBeans index with no position check.
            int index = outer.checkInDayIndex;
            boolean nothing = false;
            // the range may not contain an unavailable day
            do
            {
                // As in the same-month branch, the tapped cell itself is not tested.
                if(index >= i + outer.firstMonthDays.size())
                    break;
                if(outer.allDayBeans.get(index).isNothing())
                {
                    nothing = true;
                    break;
                }
                index++;
            } while(true);
            if(nothing == true)
            {
                ToastUtil.show(outer.thisActivity, "请重新选择");
                return;
            }
            // These are the same recording, night-count and price steps as in the same-month
            // branch.
            if(outer.startYear != year || outer.startMonth != month || outer.startDay != Integer.parseInt(day))
            {
                outer.endYear = year;
                outer.endMonth = month;
                outer.endDay = Integer.parseInt(day);
                outer.checkOutIndex = i;
                outer.checkOutDayIndex = i + outer.firstMonthDays.size();
                outer.checkOutTv.setText(outer.endMonth + " 月 " + outer.endDay + " 号");
                ((CalendarBean)dates.get(i)).setCheck(true);
                outer.firstAdapter.notifyDataSetChanged();
                outer.secondAdapter.notifyDataSetChanged();
                String endMonthString;
                String endDayString;
                String startMonthString;
                String startDayString;
                String startTimeString;
                String endTimeString;
                if(outer.endMonth < 10)
                    endMonthString = "0" + outer.endMonth;
                else
                    endMonthString = "" + outer.endMonth;
                if(outer.endDay < 10)
                    endDayString = "0" + outer.endDay;
                else
                    endDayString = "" + outer.endDay;
                if(outer.startMonth < 10)
                    startMonthString = "0" + outer.startMonth;
                else
                    startMonthString = "" + outer.startMonth;
                if(outer.startDay < 10)
                    startDayString = "0" + outer.startDay;
                else
                    startDayString = "" + outer.startDay;
                startTimeString = outer.startYear + "-" + startMonthString + "-" + startDayString;
                endTimeString = outer.endYear + "-" + endMonthString + "-" + endDayString;
                outer.howNights = CalendarUtil.countDays(startTimeString, endTimeString) - 1;
                outer.howNightTv.setVisibility(View.VISIBLE);
                outer.howNightTv.setText("共 " + outer.howNights + " 晚");
                outer.totalPrice = 0;
                for(int k = outer.checkInDayIndex; k < outer.checkOutDayIndex; k++)
                {
                    outer.totalPrice += outer.allDayBeans.get(k).getPrice();
                }
                Log.i("Kai", "总价格-" + outer.totalPrice);
            }
        }
    }
}
