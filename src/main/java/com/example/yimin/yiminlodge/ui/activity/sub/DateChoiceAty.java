/*
 * Lets the user pick a check-in and a check-out day on two month grids, this month and the next,
 * and sends the stay back to the caller. initData reads the three nightly prices and the
 * ##-separated no-room and festival lists from the intent. buildFirstMonth and buildSecondMonth
 * turn each month into CalendarBean cells padded to whole weeks and bind them through
 * CalendarAdapter. The selection lives in activity fields that the adapter rereads on each redraw,
 * and the item click listeners are handed the activity itself. Clearing resets those fields and
 * rebuilds both grids; the ok button returns the stay once both ends are set.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.CalendarBean;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*日期选择Aty*/

public class DateChoiceAty extends BaseActivity implements View.OnClickListener {


    private Calendar calendar;             //日历
    private int todayYear;                 //当前的年月日
    private int todayMonth;
    int todayDay;
    private GridView oneDateGrid;          //本月日期
    private GridView twoDateGrid;           //二级日期
    private TextView oneDateTv;             //一级年月
    private TextView twoDateTv;             //二级年月
    int firstYear;                          //第一个月的年月
    private int firstMonth;
    List<CalendarBean> firstMonthDays;      //第一个月的天数集合
    /**
     * Read from the int extras pingprice, wPric and jiePric in initData, each 0 when absent; every
     * real cell's price is one of these three.
     */
    private int weekdayPrice;               //平日房价
    private int weekendPrice;               //周末房价
    private int festivalPrice;              //节假日房价
    /**
     * Entries are matched against each cell after their zero padding is stripped; see
     * buildFirstMonth.
     */
    private String [] noHouseDates;         //无房日期
    private String [] festivalDates;        //节假日数组
    CalendarAdapter firstAdapter;
    CalendarAdapter secondAdapter;
    /**
     * Grid position of the check-in cell within the start month's adapter, not a day number. 88 is
     * the "not chosen" marker that both the ok button and CalendarAdapter test for, so any reset
     * must put it back.
     */
    int checkInIndex = 88;            //起始日期点击坐标
    /**
     * Grid position of the check-out cell within the end month's adapter, with the same 88 marker.
     */
    int checkOutIndex = 88;           //结束日期点击坐标
    /**
     * 1-based months, matched against each adapter's month to decide which grid draws the range; 0
     * means unset.
     */
    int startMonth ,endMonth;             //起始和结束的月份
    int startDay, endDay ,howNights;      //起始和结束的日,，总晚数
    int startIndex;                  //起始的日
    /**
     * Passed to the first grid's adapter as minDay, so days of the current month before today are
     * drawn grey.
     */
    int firstDay;                    //一级日期的日
    int startYear = 0, endYear = 0;         //开始和结束的年
    /**
     * Both build methods append their cells here, first month then second month, so second-month
     * cells follow the first's.
     */
    List<CalendarBean> allDayBeans = new ArrayList<>();//所有数据
    private int secondYear;                             //二级日期的年月
    private int secondMonth;
    private TextView okTv;
    int checkInDayIndex = 0;         //入住日在所有数据中的位置
    int checkOutDayIndex = 0;        //离开日在所有数据中的位置

    TextView checkInTv;             //入住的时间
    TextView checkOutTv;            //离开的时间
    TextView howNightTv;            //几晚
    /**
     * Reset to 0 on clear and sent back as the price extra.
     */
    int totalPrice = 0;            //总价
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_date_choice_aty);
        mActivity = this;
        setTitleBar(getResources().getString(R.string.日期选择), getResources().getString(R.string.清除));

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        weekdayPrice = intent.getIntExtra("pingprice", 0);
        weekendPrice = intent.getIntExtra("wPric", 0);
        festivalPrice = intent.getIntExtra("jiePric", 0);
        // Both string extras must be present, because split is called on the result directly;
        // entries are separated by ##.
        noHouseDates = intent.getStringExtra("nohouse").split("##");
        festivalDates = intent.getStringExtra("festival").split("##");
        // txt_save clears the selection in onClick.
        findViewById(R.id.txt_save).setOnClickListener(this);

        checkInTv = (TextView) findViewById(R.id.date_choice_aty_ru_tv);
        checkOutTv = (TextView) findViewById(R.id.date_choice_aty_li_tv);
        howNightTv = (TextView) findViewById(R.id.date_choice_aty_hownight);

        oneDateTv = (TextView) findViewById(R.id.date_choice_one_datetv);
        twoDateTv = (TextView) findViewById(R.id.date_choice_two_datetv);
        oneDateGrid = (GridView) findViewById(R.id.date_choice_one_dategv);
        twoDateGrid = (GridView) findViewById(R.id.date_choice_two_dategv);
        okTv = (TextView) findViewById(R.id.date_choice_aty_ok);
        okTv.setOnClickListener(this);
        //初始化当前年月
        calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get the 1-based month used in every
        // date string and comparison in this class.
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        firstDay = todayDay;
        firstYear = todayYear;
        startMonth = firstMonth = todayMonth;
        startYear = firstYear;
        // Pads single-digit months, so month 3 shows as year-03 while 11 shows as year-11.
        if (todayMonth < 10) {
            oneDateTv.setText(todayYear + "-0" + todayMonth);
        } else {
            oneDateTv.setText(todayYear + "-" + todayMonth);
        }
        //初始化二级入住日期和离开日期
        checkInIndex = 88;
        // This clears any selection, overriding the startYear and startMonth set just above, so
        // nothing counts as chosen when the screen opens.
        checkOutIndex = 88;
        startYear = 0;
        startMonth = 0;
        startDay = 0;
        endDay = 0;
        endMonth = 0;
        endYear = 0;
        startIndex = 1;
        //创建并初始化日历
        buildFirstMonth(todayYear, todayMonth);
        secondYear = firstYear;
        secondMonth = 0;
        // December rolls over: firstMonth 12 gives secondYear firstYear + 1 and secondMonth 1;
        // otherwise the year stays and the month goes up by one, e.g. 5 gives 6.
        if (firstMonth == 12) {
            secondYear = firstYear + 1;
            secondMonth = 1;
        } else {
            secondMonth = firstMonth + 1;
        }
        if (secondMonth < 10) {
            twoDateTv.setText(secondYear + "-0" + secondMonth);
        } else {
            twoDateTv.setText(secondYear + "-" + secondMonth);
        }
        buildSecondMonth(secondYear, secondMonth);
    }

    /**
     * Left empty: listeners and adapters are attached in initData and the two build methods
     * instead.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void onResult(int requestCode, Intent data) {

    }


    /*创建第一个月的日历*/
    private void buildFirstMonth(int year, int month) {
        // Fills firstMonthDays with one CalendarBean per grid cell, leading blanks first and
        // trailing blanks to end the last week, then binds it to oneDateGrid with today as the
        // earliest selectable day. currCount is the day number of the next real cell.
        int currCount = 1;
        firstMonthDays = new ArrayList<>();
        //获取本月的天数
        int days = CalendarUtil.getDaysInMonth(year, month);

        CalendarBean calendarBean;
        // Cells before day 1 in the first week row. They and the trailing fillers get date "0",
        // which CalendarAdapter draws as an empty white cell.
        int unusedCount = CalendarUtil.getLeadingBlanks(year, month);
        int dc = days + unusedCount;
        //算出一共有多少条数据
        int all = dc % 7 == 0 ? dc / 7 * 7 : (dc / 7 + 1) * 7;
        for (int i = 1; i < all + 1; i++) {//从1开始，是为了解决有空白（1，2，3，4，5，6，7）星期
            calendarBean = new CalendarBean();
            // With i starting at 1, cells unusedCount + 1 through dc are the real days; in the
            // 3-blank example, i 4 to 33 become days 1 to 30.
            if (i <= days + unusedCount && i > unusedCount) {//跳过空白不算
                calendarBean.setDate(currCount + "");
                // i % 7 is 1 for the first column and 0 for the last, so the two end columns of
                // each row count as the weekend and get weekendPrice.
                if (i % 7 == 1 || i % 7 == 0) {
                    //是周末
                    calendarBean.setWeek(true);
                    calendarBean.setPrice(weekendPrice);
                } else {
                    //不是周末
                    calendarBean.setWeek(false);
                    calendarBean.setPrice(weekdayPrice);
                }
                /*计算无房日期和节日*/
                for (int n = 0; n < noHouseDates.length; n++) {
                    // Removing each "-0" turns an entry ending in -03-05 into -3-5, matching the
                    // string built from ints on the next line; the first match ends the scan.
                    String dStr =noHouseDates[n].replace("-0","-");
                    String nstr =year+"-"+month+"-"+currCount;
                    Log.i("DateChoice","dStr-"+dStr+"  nstr  "+nstr);
                    if (dStr.equals(nstr))
                    {
                        calendarBean.setNothing(true);
                        break;
                    }
                }
                // The festival check runs after the weekday/weekend choice, so a festival day's
                // price replaces that price; a day can be both festival and no-room.
                for (int m = 0; m < festivalDates.length; m++) {
                    String jiadate= festivalDates[m].replace("-0","-");
                    String dateStr=year+"-"+month+"-"+currCount;
                    if (jiadate.equals(dateStr))
                    {
                        calendarBean.setFestival(true);
                        calendarBean.setPrice(festivalPrice);
                        break;
                    }
                }
                firstMonthDays.add(calendarBean);
                currCount++;
            } else {
                //这里写入一个不能用的
                calendarBean.setDate("0");   //非本月日
                firstMonthDays.add(calendarBean);
            }
        }
        allDayBeans.addAll(firstMonthDays);
        firstAdapter = new CalendarAdapter(this, firstMonthDays, firstYear, firstMonth, firstDay);
        // A new adapter replaces any old one, so every cell redraws from the current selection
        // fields. The adapter takes firstYear and firstMonth rather than the parameters; both
        // callers pass today's year and month, so they agree.
        oneDateGrid.setAdapter(firstAdapter);
        //监听事件
        oneDateGrid.setOnItemClickListener(new DateChoiceItemClickListener(this, year, month));
    }

    /*第二个月的日历*/
    private void buildSecondMonth(int year, int month) {
        // Same cell layout, pricing and flag rules as buildFirstMonth, for the month after the
        // current one; the cells sit in a local list handed to both the adapter and the click
        // listener.
        List<CalendarBean> secondMonthDays = new ArrayList<>();
        // minDay 1 makes every day of this month selectable, unlike the first grid, where days
        // before today are greyed.
        startIndex = 1;
        CalendarBean calendarBean;
        int nextCount = 1;
        int days = CalendarUtil.getDaysInMonth(year, month);
        int unusedCount = CalendarUtil.getLeadingBlanks(year, month);
        int dc = days + unusedCount;
        //算出一共有多少条数据
        int all = dc % 7 == 0 ? dc / 7 * 7 : (dc / 7 + 1) * 7;
        for (int i = 1; i < all + 1; i++) {
            calendarBean = new CalendarBean();
            if (i <= days + unusedCount && i > unusedCount) {
                calendarBean.setDate(nextCount + "");
                if (i % 7 == 1 || i % 7 == 0) {
                    //是周末
                    calendarBean.setWeek(true);
                    calendarBean.setPrice(weekendPrice);
                } else {
                    //不是周末
                    calendarBean.setWeek(false);
                    calendarBean.setPrice(weekdayPrice);
                }
                /*计算无房日期和节日*/
                for (int n = 0; n < noHouseDates.length; n++) {
                    String dStr =noHouseDates[n].replace("-0","-");
                    String nstr =year+"-"+month+"-"+nextCount;
                    if (dStr.equals(nstr))
                    {
                        calendarBean.setNothing(true);
                        break;
                    }
                }
                for (int m = 0; m < festivalDates.length; m++) {
                    String jiadate= festivalDates[m].replace("-0","-");
                    String dateStr=year+"-"+month+"-"+nextCount;
                    if (jiadate.equals(dateStr))
                    {
                        calendarBean.setFestival(true);
                        calendarBean.setPrice(festivalPrice);
                        break;
                    }
                }
                secondMonthDays.add(calendarBean);
                nextCount++;
            } else {
                //这里写入一个不能用的
                calendarBean.setDate("0");   //非本月日
                secondMonthDays.add(calendarBean);
            }
        }
        allDayBeans.addAll(secondMonthDays);
        // Unlike the first grid, this adapter takes the year and month parameters directly.
        secondAdapter = new CalendarAdapter(this, secondMonthDays, year, month, startIndex);
        twoDateGrid.setAdapter(secondAdapter);
        //监听事件
        twoDateGrid.setOnItemClickListener(new DateItemClickListener(this,secondMonthDays,year,month));
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        // txt_save clears the selection and date_choice_aty_ok returns it; these are the only two
        // views registered with this listener in initData.
        switch (v.getId()) {
            case R.id.txt_save:
                // Resets the shown labels and the same fields initData resets, then rebuilds both
                // grids with new adapters so no cell keeps range colours.
                checkInTv.setText("");
                checkOutTv.setText("");
                howNightTv.setVisibility(View.GONE);
                totalPrice = 0;
                checkInIndex = 88;
                checkOutIndex = 88;
                startYear = 0;
                startMonth = 0;
                startDay = 0;
                endDay = 0;
                endMonth = 0;
                endYear = 0;
                startIndex = 1;
                //创建并初始化日历
                buildFirstMonth(todayYear, todayMonth);
                // secondYear and secondMonth still hold the values worked out in initData.
                buildSecondMonth(secondYear,secondMonth);
                break;
            case R.id.date_choice_aty_ok:
                //确定按钮点击事件
                if (checkInIndex == 88) {
                    ToastUtil.showToast(mActivity,"请选择入住时间");
                }else if (checkOutIndex == 88){
                    ToastUtil.showToast(mActivity,"请选择离开时间");
                }else {
                    // Dates go back unpadded, as year-month-day built from the int fields, along
                    // with howNights and totalPrice as they stand; result code 2 and finish close
                    // the screen.
                    Intent data = new Intent(mActivity,YuDingAty.class);
                    data.putExtra("start",startYear+"-"+startMonth+"-"+startDay);
                    data.putExtra("end",endYear+"-"+endMonth+"-"+endDay);
                    data.putExtra("how",howNights);
                    data.putExtra("price",totalPrice);
                    setResult(2,data);
                    finish();
                }
                break;
        }
    }



    /*日期适配器*/
    class CalendarAdapter extends BaseAdapter {

        /**
         * Draws one month's cells and holds no selection of its own: it reads the activity's
         * check-in and check-out fields each time a cell is drawn, so a redraw after those fields
         * change shows the new range.
         */
        private Context context;
        private List<CalendarBean> beans;
        /**
         * Lowest day number drawn as selectable; earlier days get grey text and no range styling.
         */
        int minDay;
        /**
         * Identify the month this grid shows, so getView can compare it with the start and end of
         * the selection.
         */
        private int year, month;

        public CalendarAdapter(Context context, List<CalendarBean> beans, int year, int month, int minDay) {
            this.context = context;
            this.beans = beans;
            this.minDay = minDay;
            this.year = year;
            this.month = month;
        }

        @Override
        public int getCount() {
            // One item per cell, blanks included, so positions match the grid indexes that
            // checkInIndex and checkOutIndex hold.
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses cell views through a ViewHolder. A recycled view keeps the previous cell's
            // text, colours and background, so each branch below sets them again.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.celender_day_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CalendarBean bean = beans.get(position);

            // Filler cell: no day number, white background and hidden price.
            if (bean.getDate().equals("0")) {
                holder.dayText.setText("");
                holder.dayLayout.setBackgroundColor(Color.WHITE);
                holder.priceText.setVisibility(View.INVISIBLE);
            } else {
                //日期显示
                int day = Integer.parseInt(bean.getDate());
                holder.dayText.setText(bean.getDate());
                // Only days at or after minDay get price, festival marker and selection styling;
                // in the first grid this means today and later.
                if (day >= minDay) {

                    //房价显示
                    holder.priceText.setVisibility(View.VISIBLE);
                    // No-room days show 无房 in place of a price.
                    if (bean.isNothing()) {
                        holder.priceText.setText("无房");

                    } else {
                        holder.priceText.setText("¥" + bean.getPrice());
                    }
					/*节假日显示*/
                    if (bean.isFestival())
                    {
                        holder.festivalText.setVisibility(View.VISIBLE);
                    }else {
                        holder.festivalText.setVisibility(View.GONE);
                    }

                    // This grid is the check-in month. The range is painted from the check-in cell
                    // to the check-out cell when both fall here, or to the month's end when not.
                    if (startYear == year && startMonth == month) {
                        //在选择日期中
                        if (checkInIndex != 88 && checkOutIndex != 88) {
                            //判断入住日期
                            if (position >= checkInIndex && month != endMonth) {
                                //离开日期不在本月
                                if (position == checkInIndex) {
                                    holder.dayText.setText("入住");
                                    holder.dayLayout.setBackgroundResource(R.drawable.shape_left_coner_green);
                                } else {
                                    holder.dayText.setText(beans.get(position).getDate());
                                    holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                                }
                                holder.dayText.setTextColor(Color.WHITE);
                                holder.priceText.setTextColor(getResources().getColor(R.color.white));
                            } else if (month == endMonth) {
                                //在同一个月(是离开日期)
                                if (position >= checkInIndex && position <= checkOutIndex) {
                                    if (position == checkInIndex) {
                                        holder.dayText.setText("入住");
                                        holder.dayLayout.setBackgroundResource(R.drawable.shape_left_coner_green);
                                    } else if (position == checkOutIndex) {
                                        holder.dayText.setText("离开");
                                        holder.priceText.setVisibility(View.VISIBLE);
                                        holder.dayLayout.setBackgroundResource(R.drawable.shape_right_coner_green);
                                    } else {
                                        holder.dayText.setText(beans.get(position).getDate());
                                        holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                                    }
                                    holder.dayText.setTextColor(Color.WHITE);
                                    holder.priceText.setTextColor(Color.WHITE);
                                } else {
                                    // Outside the range: the default look, red for a weekend or
                                    // festival and grey for no-room; grey is set last, so it wins
                                    // over red.
                                    holder.priceText.setTextColor(Color.BLACK);
                                    holder.dayText.setTextColor(Color.BLACK);
                                    holder.dayLayout.setBackgroundColor(Color.WHITE);

                                    holder.dayLayout.setBackgroundColor(Color.WHITE);
                                    if (beans.get(position).isWeek()) {
                                        holder.dayText.setTextColor(Color.RED);
                                        holder.priceText.setTextColor(Color.RED);
                                    }
                                    /*假日设置*/
                                    if (beans.get(position).isFestival())
                                    {
                                        holder.dayText.setTextColor(Color.RED);
                                        holder.priceText.setTextColor(Color.RED);
                                    }
                                    /*设置无房情况*/
                                    if (bean.isNothing()) {
                                        holder.dayText.setTextColor(Color.GRAY);
                                        holder.priceText.setTextColor(Color.GRAY);
                                    }
                                }
                            } else {
                                //入住日期之前
                                holder.priceText.setTextColor(Color.BLACK);
                                holder.dayText.setTextColor(Color.BLACK);
                                holder.dayLayout.setBackgroundColor(Color.WHITE);
                                if (beans.get(position).isWeek()) {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*假日设置*/
                                if (beans.get(position).isFestival())
                                {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*设置无房情况*/
                                if (bean.isNothing()) {
                                    holder.dayText.setTextColor(Color.GRAY);
                                    holder.priceText.setTextColor(Color.GRAY);
                                }
                            }
                        } else {
                            //尚未同时选定入住和离开日期
                            if (position == checkInIndex) {
                                holder.dayText.setTextColor(Color.WHITE);
                                holder.priceText.setTextColor(Color.WHITE);
                                if (position == checkInIndex) {
                                    holder.dayText.setText("入住");
                                    holder.dayLayout.setBackgroundResource(R.drawable.shape_left_coner_green);
                                } else {
                                    holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                                }

                            } else if (position == checkOutIndex) {
                                holder.dayText.setTextColor(Color.WHITE);
                                holder.priceText.setTextColor(Color.WHITE);
                                if (position == checkOutIndex) {
                                    holder.dayText.setText("离开");
                                    holder.dayLayout.setBackgroundResource(R.drawable.shape_right_coner_green);
                                } else {
                                    holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                                }
                            } else {
                                holder.priceText.setTextColor(Color.BLACK);
                                holder.dayText.setTextColor(Color.BLACK);
                                holder.dayLayout.setBackgroundColor(Color.WHITE);
                                if (beans.get(position).isWeek()) {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*假日设置*/
                                if (beans.get(position).isFestival())
                                {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*设置无房情况*/
                                if (bean.isNothing()) {
                                    holder.dayText.setTextColor(Color.GRAY);
                                    holder.priceText.setTextColor(Color.GRAY);
                                }
                            }
                        }

                    } else {
                        //离开情况的显示
                        if (checkOutIndex != 88) {
                            // Check-out month: cells from the top of the grid up to checkOutIndex
                            // are green, since the stay began in an earlier month.
                            if (endYear == year && endMonth == month) {
                                if (position <= checkOutIndex) {
                                    holder.dayText.setTextColor(Color.WHITE);
                                    holder.priceText.setTextColor(Color.WHITE);
                                    if (position == checkOutIndex) {
                                        holder.dayText.setText("离开");
                                        holder.dayLayout.setBackgroundResource(R.drawable.shape_right_coner_green);
                                    } else {
                                        holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                                    }
                                } else {
                                    holder.dayText.setTextColor(Color.BLACK);
                                    holder.priceText.setTextColor(Color.BLACK);
                                    holder.dayLayout.setBackgroundColor(Color.WHITE);
                                    if (beans.get(position).isWeek()) {
                                        holder.dayText.setTextColor(Color.RED);
                                        holder.priceText.setTextColor(Color.RED);
                                    }
                                    /*假日设置*/
                                    if (beans.get(position).isFestival())
                                    {
                                        holder.dayText.setTextColor(Color.RED);
                                        holder.priceText.setTextColor(Color.RED);
                                    }
                                    /*设置无房情况*/
                                    if (bean.isNothing()) {
                                        holder.dayText.setTextColor(Color.GRAY);
                                        holder.priceText.setTextColor(Color.GRAY);
                                    }
                                }
                            } else if (endYear == year && endMonth > month && month >= startMonth) {
                                holder.dayText.setTextColor(Color.WHITE);
                                holder.priceText.setTextColor(Color.WHITE);
                                holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                            } else if (endYear > year && (startYear < year || startYear == year && startMonth < month)) {
                                holder.dayText.setTextColor(Color.WHITE);
                                holder.priceText.setTextColor(Color.WHITE);
                                holder.dayLayout.setBackgroundColor(getResources().getColor(R.color.maingreen));
                            } else {
                                holder.priceText.setTextColor(Color.BLACK);
                                holder.dayText.setTextColor(Color.BLACK);
                                holder.dayLayout.setBackgroundColor(Color.WHITE);
                                if (beans.get(position).isWeek()) {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*假日设置*/
                                if (beans.get(position).isFestival())
                                {
                                    holder.dayText.setTextColor(Color.RED);
                                    holder.priceText.setTextColor(Color.RED);
                                }
                                /*设置无房情况*/
                                if (bean.isNothing()) {
                                    holder.dayText.setTextColor(Color.GRAY);
                                    holder.priceText.setTextColor(Color.GRAY);
                                }
                            }
                        } else {
                            //啥也不是的默认样式
                            holder.priceText.setTextColor(Color.BLACK);
                            holder.dayText.setTextColor(Color.BLACK);
                            holder.dayLayout.setBackgroundColor(Color.WHITE);
                            if (beans.get(position).isWeek()) {
                                holder.dayText.setTextColor(Color.RED);
                                holder.priceText.setTextColor(Color.RED);
                            }
                            /*假日设置*/
                            if (beans.get(position).isFestival())
                            {
                                holder.dayText.setTextColor(Color.RED);
                                holder.priceText.setTextColor(Color.RED);
                            }
                            /*设置无房情况*/
                            if (bean.isNothing()) {
                                holder.dayText.setTextColor(Color.GRAY);
                                holder.priceText.setTextColor(Color.GRAY);
                            }
                        }
                    }

                    //判断是否为今日
                    if (todayYear == year && todayMonth == month && todayDay == day) {
                        //今天
                        holder.dayText.setText("今天");
                    }

                } else {
                    //早于可选日期，置灰显示
                    holder.dayText.setTextColor(Color.GRAY);
                    holder.priceText.setTextColor(Color.GRAY);
                    holder.dayLayout.setBackgroundColor(Color.WHITE);
                }


            }

            return convertView;
        }

        /**
         * Caches the four views of celender_day_item so getView looks them up once per inflated
         * view.
         */
        class ViewHolder {
            TextView dayText;
            TextView priceText;            //价格显示
            TextView festivalText;          //节日显示
            private LinearLayout dayLayout;

            public ViewHolder(View v) {
                dayText = (TextView) v.findViewById(R.id.day_day);
                priceText = (TextView) v.findViewById(R.id.day_botoom_tv);
                dayLayout = (LinearLayout) v.findViewById(R.id.celender_day_item_ll);
                festivalText = (TextView)v.findViewById(R.id.calender_day_item_festival);
            }
        }

    }


}
