package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.bean.CalendarBean;
import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

import java.util.List;

/**
 * Click handler for one month grid of the date picker. The first valid tap sets check-in, and a
 * later tap sets check-out and recomputes nights and total price. All state is written onto the
 * outer activity.
 */
class DateItemClickListener implements AdapterView.OnItemClickListener
{
    final DateChoiceAty outer;
    final List dates;
    final int year;
    final int month;

    /**
     * list holds this grid's day cells; i and j are the year and month this grid shows.
     */
    DateItemClickListener(DateChoiceAty dateChoiseAty, List list, int i, int j)
    {
        outer = dateChoiseAty;
        dates = list;
        year = i;
        month = j;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The date text is "0" for a padding cell, otherwise the day of the month.
        String s = ((CalendarBean)dates.get(i)).getDate();
        // Padding cells and days before minDay do nothing. parseInt throws if the date text is not
        // a number.
        if(s.equals("0") || Integer.parseInt(s) < outer.secondAdapter.minDay)
            return;
        // 88 means that no check-in date has been chosen yet
        if(outer.checkInIndex == 88)
        {
            // An unavailable day cannot be a check-in day, so the tap is dropped and no check-in
            // is set.
            if(!((CalendarBean)dates.get(i)).isNothing())
            {
                outer.startYear = year;
                outer.startMonth = month;
                outer.startDay = Integer.parseInt(s);
                outer.checkInIndex = i;
                // The allDayBeans index adds firstMonthDays.size() to the grid position, because
                // allDayBeans holds the first month's cells before this grid's. For example, 35
                // first-month cells and position 3 give index 38.
                outer.checkInDayIndex = i + outer.firstMonthDays.size();
                outer.checkInTv.setText((new StringBuilder()).append(outer.startMonth).append(" 月 ").append(outer.startDay).append(" 号").toString());
                ((CalendarBean)dates.get(i)).setCheck(true);
                outer.firstAdapter.notifyDataSetChanged();
                outer.secondAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Check-out in the same month as check-in.
        if(outer.startYear == year && outer.startMonth == month)
        {
            // A tap before the check-in cell in the same month is ignored.
            if(outer.checkInIndex <= i)
            {
                // l2 is the tapped cell's allDayBeans index. The scan runs from check-in up to, but
                // not including, that cell.
                int l2 = i + outer.firstMonthDays.size();
                int j1 = outer.checkInDayIndex;
                boolean flag1 = false;
                // the range may not contain an unavailable day
                do
                {
                    if(j1 >= l2)
                        break;
                    if(outer.allDayBeans.get(j1).isNothing())
                    {
                        flag1 = true;
                        break;
                    }
                    j1++;
                } while(true);
                if(flag1 == true)
                {
                    ToastUtil.show(outer.thisActivity, "请重新选择");
                    return;
                }
                // Tapping the check-in day again sets no check-out.
                if(outer.startYear != year || outer.startMonth != month || outer.startDay != Integer.parseInt(s))
                {
                    outer.endYear = year;
                    outer.endMonth = month;
                    outer.endDay = Integer.parseInt(s);
                    outer.checkOutIndex = i;
                    outer.checkOutDayIndex = i + outer.firstMonthDays.size();
                    outer.checkOutTv.setText((new StringBuilder()).append(outer.endMonth).append(" 月 ").append(outer.endDay).append(" 号").toString());
                    ((CalendarBean)dates.get(i)).setCheck(true);
                    outer.firstAdapter.notifyDataSetChanged();
                    outer.secondAdapter.notifyDataSetChanged();
                    String s1;
                    String s2;
                    String s3;
                    String s4;
                    String s5;
                    String s6;
                    // Month and day are zero-padded for yyyy-MM-dd strings; month 3, day 5 become
                    // "03" and "05".
                    if(outer.endMonth < 10)
                        s1 = (new StringBuilder()).append("0").append(outer.endMonth).toString();
                    else
                        s1 = (new StringBuilder()).append("").append(outer.endMonth).toString();
                    if(outer.endDay < 10)
                        s2 = (new StringBuilder()).append("0").append(outer.endDay).toString();
                    else
                        s2 = (new StringBuilder()).append("").append(outer.endDay).toString();
                    if(outer.startMonth < 10)
                        s3 = (new StringBuilder()).append("0").append(outer.startMonth).toString();
                    else
                        s3 = (new StringBuilder()).append("").append(outer.startMonth).toString();
                    if(outer.startDay < 10)
                        s4 = (new StringBuilder()).append("0").append(outer.startDay).toString();
                    else
                        s4 = (new StringBuilder()).append("").append(outer.startDay).toString();
                    s5 = (new StringBuilder()).append(outer.startYear).append("-").append(s3).append("-").append(s4).toString();
                    s6 = (new StringBuilder()).append(outer.endYear).append("-").append(s1).append("-").append(s2).toString();
                    // The night count is one less than countDays gives for the two date strings.
                    outer.howNights = CalendarUtil.countDays(s5, s6) - 1;
                    // The nights label shows once a check-out is set.
                    outer.howNightTv.setVisibility(View.VISIBLE);
                    outer.howNightTv.setText((new StringBuilder()).append("共 ").append(outer.howNights).append(" 晚").toString());
                    // Prices are summed from the check-in index up to, but not including, the
                    // check-out index, so the check-out day is not charged. For example, indices
                    // 38 to 40 add cells 38 and 39.
                    outer.totalPrice = 0;
                    for(int j2 = outer.checkInDayIndex; j2 < outer.checkOutDayIndex; j2++)
                    {
                        int k2 = outer.totalPrice;
                        outer.totalPrice = outer.allDayBeans.get(j2).getPrice() + k2;
                    }
                    Log.i("Kai", (new StringBuilder()).append("总价格-").append(outer.totalPrice).toString());
                }
            }
        } else
        if(outer.startYear < year || outer.startYear == year && outer.startMonth < month)
        {
            // Same scan as above: any unavailable day between check-in and the tapped cell rejects
            // the choice.
            int i1 = outer.checkInDayIndex;
            boolean flag = false;
            // the range may not contain an unavailable day
            do
            {
                if(i1 >= i + outer.firstMonthDays.size())
                    break;
                if(outer.allDayBeans.get(i1).isNothing())
                {
                    flag = true;
                    break;
                }
                i1++;
            } while(true);
            if(flag == true)
            {
                ToastUtil.show(outer.thisActivity, "请重新选择");
                return;
            }
            // Tapping the check-in day again sets no check-out.
            if(outer.startYear != year || outer.startMonth != month || outer.startDay != Integer.parseInt(s))
            {
                outer.endYear = year;
                outer.endMonth = month;
                outer.endDay = Integer.parseInt(s);
                outer.checkOutIndex = i;
                outer.checkOutDayIndex = i + outer.firstMonthDays.size();
                outer.checkOutTv.setText((new StringBuilder()).append(outer.endMonth).append(" 月 ").append(outer.endDay).append(" 号").toString());
                ((CalendarBean)dates.get(i)).setCheck(true);
                outer.firstAdapter.notifyDataSetChanged();
                outer.secondAdapter.notifyDataSetChanged();
                String s8;
                String s9;
                String s10;
                String s11;
                String s12;
                String s13;
                // Zero-padding as above, e.g. month 3 becomes "03".
                if(outer.endMonth < 10)
                    s8 = (new StringBuilder()).append("0").append(outer.endMonth).toString();
                else
                    s8 = (new StringBuilder()).append("").append(outer.endMonth).toString();
                if(outer.endDay < 10)
                    s9 = (new StringBuilder()).append("0").append(outer.endDay).toString();
                else
                    s9 = (new StringBuilder()).append("").append(outer.endDay).toString();
                if(outer.startMonth < 10)
                    s10 = (new StringBuilder()).append("0").append(outer.startMonth).toString();
                else
                    s10 = (new StringBuilder()).append("").append(outer.startMonth).toString();
                if(outer.startDay < 10)
                    s11 = (new StringBuilder()).append("0").append(outer.startDay).toString();
                else
                    s11 = (new StringBuilder()).append("").append(outer.startDay).toString();
                s12 = (new StringBuilder()).append(outer.startYear).append("-").append(s10).append("-").append(s11).toString();
                s13 = (new StringBuilder()).append(outer.endYear).append("-").append(s8).append("-").append(s9).toString();
                outer.howNights = CalendarUtil.countDays(s12, s13) - 1;
                outer.howNightTv.setVisibility(View.VISIBLE);
                outer.howNightTv.setText((new StringBuilder()).append("共 ").append(outer.howNights).append(" 晚").toString());
                outer.totalPrice = 0;
                // The check-out day is excluded from the total, as above.
                for(int k = outer.checkInDayIndex; k < outer.checkOutDayIndex; k++)
                {
                    int i3 = outer.totalPrice;
                    outer.totalPrice = outer.allDayBeans.get(k).getPrice() + i3;
                }
                Log.i("Kai", (new StringBuilder()).append("总价格-").append(outer.totalPrice).toString());
            }
        }
    }
}
