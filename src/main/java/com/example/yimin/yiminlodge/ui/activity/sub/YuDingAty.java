/*
 * Runs the room booking screen: it reads a hotel id and a room type id from the launching Intent,
 * passes them with the user's access token to the detail request, and then collects the stay
 * dates, a room count and a guest list before building the order request. Guests come back from
 * RuZhuPeoListAty under request code 100. Dates and price come back from DateChoiceAty under
 * request code 200, or are set through the in-screen calendar popup. The passengers list and the
 * start and end year, month and day fields are shared by onResult, the adapters, the popup
 * handlers and submitOrder. loadDetail uses views bound in initView, so initView has to run before
 * initData.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.RoomBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.view.MyListView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YuDingAty extends BaseActivity implements View.OnClickListener {
    TextView hotelNameTv,roomTypeTv;
    TextView priceTv,weekPriceTv,holidayPriceTv;
    private TextView unitPriceTv;
    private TextView roomNumTv,checkInTv,checkOutTv,allDateTv;
    private TextView orderPriceTv,submitTv;
    private LinearLayout addPeoLl,chooseTimeLl;
    LinearLayout loadLl;
    TextView loadFailTv;
    private TextView addNumTv, minusNumTv;
    ImageView roomImg;
    SimpleDraweeView loadImg;
    private MyListView peoListView;
    View contentView;
    /**
     * Replaced with a new list on each guest result; PassengerAdapter reads this field on every
     * call, so the adapter sees the new list without being rebuilt.
     */
    List<AddNewPeoBean> passengers=new ArrayList<>();

    PassengerAdapter passengerAdapter;
    private Resources resources;


    /**
     * Room count shown in roomNumTv; the minus handler stops it at 0, so it never goes negative.
     */
    private int roomNum=0;

    private GridView dateGrid;

    private Calendar calendar;//当日日期
    /**
     * checkInIdx and checkOutIdx are positions in dayList for the chosen days. viewYear and
     * viewMonth hold the month shown in the popup. viewDay is the first day of that month drawn as
     * selectable. A startYear or endYear of 0 means that end of the stay has not been chosen.
     */
    int startMonth, endMonth,viewMonth,viewDay, checkInIdx=88, checkOutIdx=88,//88表示未选中
            startYear=0, endYear=0,startDay, endDay,viewYear;
    /**
     * monthDays is the length of the month last built by buildDays.
     */
    private int todayYear,todayMonth,todayDay,monthDays;//今年，今月，今日
    CalendarDayAdapter dayAdapter;
    List<String> dayList;
    private TextView popDateTv;
    private PopupWindow datePopup;


    //----------------请求参数-----------------
    private String hotelId;
    private String hotelTypeId;
    private UserBean.User user;
    private String accessToken;

    RoomBean roomBean;
    /**
     * Indices 0, 1 and 2 are parsed as integers and passed to DateChoiceAty as the weekday,
     * weekend and holiday prices, so the array needs at least three numeric strings once roomBean
     * is set.
     */
    String[] prices;

    //---------------提交订单返回参数---------------
    private int days,//开始住的天数
            totalPrice;//总价
    String information;//入住信息详细描述


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout is set before the title is initialised and before any view is looked up;
        // resources is cached for the string lookups in onResult.
        setContentView(R.layout.activity_yu_ding_aty);
        context=this;
        initTitle(getResources().getString(R.string.预定),null);
        resources=getResources();
    }



    @Override
    protected void initView() {
        //----------------------------控件
        Intent intent=getIntent();
        // Both ids go unchanged into the detail request (and hotelTypeId into the order); a
        // missing extra leaves them null.
        hotelId=intent.getStringExtra("minid");
        hotelTypeId=intent.getStringExtra("moomid");
        hotelNameTv=(TextView)findViewById(R.id.yuding_aty_jingtitle);
        roomTypeTv=(TextView)findViewById(R.id.yuding_aty_typetv);
        priceTv=(TextView)findViewById(R.id.yuding_aty_price);
        unitPriceTv=(TextView)findViewById(R.id.yuding_aty_danjitv);
        weekPriceTv=(TextView)findViewById(R.id.yuding_aty_price_week);
        holidayPriceTv=(TextView)findViewById(R.id.yuding_aty_price_jieri);
        roomNumTv=(TextView)findViewById(R.id.yuding_aty_yudingnum);
        checkInTv=(TextView)findViewById(R.id.yuding_aty_ruzhudate);
        checkOutTv=(TextView)findViewById(R.id.yuding_aty_leavedate);
        allDateTv=(TextView)findViewById(R.id.yuding_aty_alldate);
        orderPriceTv=(TextView)findViewById(R.id.yuding_aty_orderprice);
        submitTv=(TextView)findViewById(R.id.yuding_aty_submitorder);
        roomImg=(ImageView)findViewById(R.id.yuding_aty_img);
        addNumTv=(TextView)findViewById(R.id.yuding_aty_addnum);
        minusNumTv = (TextView) findViewById(R.id.yuding_aty_numjian);

        addPeoLl=(LinearLayout)findViewById(R.id.yuding_aty_addruzhupeo);
        chooseTimeLl=(LinearLayout)findViewById(R.id.yuding_aty_choicetime_ll);
        loadLl=(LinearLayout)findViewById(R.id.yuding_aty_load_ll);
        loadFailTv=(TextView)findViewById(R.id.yuding_aty_load_faileTv);
        loadImg=(SimpleDraweeView)findViewById(R.id.yuding_aty_load_img);
        // With auto-play set, an animated image in the loading view runs as soon as the controller
        // is attached, with no separate start call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri("res://" + getPackageName() + "")
                .build();
        loadImg.setController(controller);
        //---------------------------------------------------------------------

        peoListView=(MyListView)findViewById(R.id.yuding_aty_zhupeolv);
        contentView=findViewById(R.id.yuding_aty_title);

        // The adapter holds no copy of the data; getCount and getView read the activity's
        // passengers field each time.
        passengerAdapter=new PassengerAdapter();

        peoListView.setAdapter(passengerAdapter);
        //-----------------------------点击事件--------------------------------
        submitTv.setOnClickListener(this);
        addNumTv.setOnClickListener(this);
        loadFailTv.setOnClickListener(this);
        minusNumTv.setOnClickListener(this);
        addPeoLl.setOnClickListener(this);
        chooseTimeLl.setOnClickListener(this);



        //--------------------------------日历-----------------------------------
        calendar=Calendar.getInstance();
        todayYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so one is added to keep every month in this
        // class in the 1 to 12 range that the date strings and CalendarUtil calls use.
        todayMonth=calendar.get(Calendar.MONTH)+1;
        todayDay=calendar.get(Calendar.DAY_OF_MONTH);


        // Starting viewDay at today makes days earlier than today in the current month draw grey
        // in CalendarDayAdapter.
        viewDay=todayDay;
        startMonth=viewMonth=todayMonth;
        startYear=viewYear=todayYear;

        // Both indexes go back to the unselected marker, and startYear and startMonth go back to
        // 0. Of the chained assignments above, only viewYear and viewMonth keep today's values;
        // startYear of 0 is what the submit and popup OK checks treat as no check-in date.
        checkInIdx=88;
        checkOutIdx=88;
        startYear=0;
        startMonth=0;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        user=UserUtils.getUser(this);
        // With no stored user, an empty token is sent so the request still carries the accessToken
        // parameter.
        if (user==null){
            accessToken="";
        }else {
            accessToken=user.getAccessToken();
        }
        loadDetail();
    }

    //-----------------------加载酒店信息----------------------
    private void loadDetail() {
        // Shows the loading panel with its animation and hides the retry text; tapping that text
        // calls this method again, so each retry starts from the same visible state.
        loadLl.setVisibility(View.VISIBLE);
        loadFailTv.setVisibility(View.GONE);
        loadImg.setVisibility(View.VISIBLE);
        // The token is masked in this log line; the real value goes only into the parameter below.
        Log.e("jjjjjjj",ApiConfig.ROOM_DETAIL_URL+"hotelTypeId="+hotelTypeId+"&hotelId="+hotelId+"&accessToken=***");

        // The chain is given the room detail URL, this activity and the three parameters, and
        // finally a YuDingDetailCallback built with this activity, which receives the result.
        b_2.g().a(ApiConfig.ROOM_DETAIL_URL)
                .a(this)
                .a("hotelTypeId",hotelTypeId)
                .a("hotelId", hotelId)
                .a("accessToken", accessToken)
                .a()
                .b(new YuDingDetailCallback(this));


    }



    //----------------提交订单-----------------------
    private void submitOrder() {

        //------------时间


        String in=startYear+"-"+startMonth+"-"+startDay;
        String out=endYear+"-"+endMonth+"-"+endDay;
        String[] times={in,out};
        Gson gson=new Gson();
        // Gson turns the two-element array into a JSON array of two strings, which is sent as
        // takeOnLeaseTime.
        String timeJson=gson.toJson(times);
        Log.i("",timeJson);
        // Each AddNewPeoBean in passengers becomes one object in a JSON array, sent as
        // userInformation.
        String room=gson.toJson(passengers);
        Log.i("","room=="+room);


        List list=new ArrayList();
        list.add(in);
        list.add(out);
        Log.i("",list.toString());


        // roomBean must be non-null here. onClick calls this only when startYear is nonzero, and
        // in this class startYear becomes nonzero only in onResult for request 200, which is
        // launched only while roomBean is non-null. Numbers go in as strings through concatenation
        // with an empty string.
        b_2.g().a(ApiConfig.SUBMIT_ORDER_URL)
                .a(this)
                .a("hotelId", ""+roomBean.getHotelId())
                .a("hotelTypeId", ""+hotelTypeId)
                .a("price", ""+totalPrice)
                .a("takeOnLeaseTime", timeJson)
                .a("userInformation", room)
                .a("information", information)
                .a("days", ""+days)
                .a("accessToken", accessToken)
                .a()
                .b(new YuDingGoPayCallback(this));
    }


    @Override
    protected void onResult(int requestCode, Intent data) {
        // Results that come back with no Intent are ignored, and the current selection stays as it
        // was.
        if (data!=null){
            Log.i("",""+requestCode);
            if (requestCode==100){
                // The guest screen returns one Bundle holding parcelables under keys "bun0",
                // "bun1" and so on. bundles.size() is taken as the guest count, so the bundle must
                // hold only those keys. The list is rebuilt from scratch, so guests left out of
                // the result drop off this screen.
                Bundle bundles=data.getBundleExtra("bun");
                if (bundles!=null){
                    Log.i("",""+bundles.size());
                    passengers=new ArrayList<>();
                    for (int i = 0; i < bundles.size(); i++) {
                        AddNewPeoBean bean=bundles.getParcelable("bun"+i);
                        passengers.add(bean);
                        passengerAdapter.notifyDataSetChanged();
                    }

                }

            //住几天，总价
            }else if (requestCode==200){

                // A missing "how" or "price" extra gives 0 for the night count or the total.
                days=data.getIntExtra("how",0);


                totalPrice=data.getIntExtra("price",0);

                orderPriceTv.setText(resources.getString(R.string.订单总额)+""+totalPrice);
                String startDate=data.getStringExtra("start");
                String endDate=data.getStringExtra("end");


                // start and end must be non-null "year-month-day" strings with numeric parts;
                // otherwise split or parseInt throws. Each part is split again by index 0, 1 and
                // 2.
                startYear=Integer.parseInt(startDate.split("-")[0]);
                startMonth=Integer.parseInt(startDate.split("-")[1]);
                startDay=Integer.parseInt(startDate.split("-")[2]);

                endYear=Integer.parseInt(endDate.split("-")[0]);
                endMonth=Integer.parseInt(endDate.split("-")[1]);
                endDay=Integer.parseInt(endDate.split("-")[2]);

                //控件内容变化---------------------------------------------
                String days2="";
                // Four cases pick the summary text. When the stay starts this year and ends in the
                // same year, both years are left out. With a start this year and an end in another
                // year, both are shown. With a start in another year and the same end year, only
                // the start year is shown. Otherwise both are shown. The night count comes last in
                // every case.
                if (startYear==todayYear){
                    if (startYear==endYear){
                        days2=startMonth+""+startDay+""+endMonth+""+endDay+""+days+"";
                    }else {
                        days2=startYear+""+startMonth+""+startDay+""+endYear+""+endMonth+""+endDay+""+days+"";
                    }
                }else {
                    if (startYear==endYear){
                        days2=startYear+""+startMonth+""+startDay+""+endMonth+""+endDay+""+days+"";
                    }else {
                        days2=startYear+""+startMonth+""+startDay+""+endYear+""+endMonth+""+endDay+""+days+"";
                    }
                }
                // Unlike the summary, the check-in and check-out labels always include the year.
                checkInTv.setText(startYear+""+startMonth+""+startDay+"");
                checkOutTv.setText(endYear+""+endMonth+""+endDay+"");
                allDateTv.setText(days2);


            }
        }
    }



    /**
     * Binds each entry of the activity's passengers list to a row showing name, ID number and
     * phone, plus a delete image.
     */
    class PassengerAdapter extends BaseAdapter{
        final YuDingAty yuDingAty = YuDingAty.this;

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return passengers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the id, because the entries carry no stable id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PassengerViewHolder passengerViewHolder=null;
            // Rows are recycled: a fresh row is inflated and gets a holder tag, and a reused row
            // gets its holder back from the tag, so findViewById runs once per inflated row.
            if (convertView==null){
                convertView= LayoutInflater.from(YuDingAty.this).inflate(R.layout.yu_addpeo_adp_item,null);
                passengerViewHolder=new PassengerViewHolder(convertView);
                convertView.setTag(passengerViewHolder);
            }else {
                passengerViewHolder= (PassengerViewHolder) convertView.getTag();
            }
            final AddNewPeoBean bean=passengers.get(position);
            Log.i("","name-"+bean.getName()+"---"+passengerViewHolder.nameTv);
            passengerViewHolder.nameTv.setText(bean.getName());
            passengerViewHolder.cardTv.setText(bean.getCodeId());
            passengerViewHolder.phoneTv.setText(bean.getIphoneNum());
            // A new listener is set on every bind, so a recycled row's delete image carries the
            // position it shows now. The listener gets this adapter and that position.
            passengerViewHolder.deleteImg.setOnClickListener(new YuDingRemoveClickListener(this,position));

            return convertView;
        }


        /**
         * Caches the four child views of one guest row so binding only sets text and listeners.
         */
        class PassengerViewHolder{
            private ImageView deleteImg;
            private TextView nameTv,cardTv,phoneTv;

            public PassengerViewHolder(View view) {
                deleteImg=(ImageView)view.findViewById(R.id.yu_addpeo_adp_deleteImg);
                nameTv=(TextView)view.findViewById(R.id.yu_addpeo_adp_name);
                cardTv=(TextView)view.findViewById(R.id.yu_addpeo_adp_card);
                phoneTv=(TextView)view.findViewById(R.id.yu_addpeo_adp_phone);
            }
        }
    }


    //----------------------popup------------------
    private void showDatePopup() {
        // Inflates the date chooser and sends its cancel, OK and both month-arrow clicks to this
        // activity's onClick. dateGrid is stored on the activity so buildDays can give it a new
        // adapter each time the shown month changes.
        View popView=LayoutInflater.from(this).inflate(R.layout.yuding_choice_date,null);
        TextView cancleTv=(TextView)popView.findViewById(R.id.yu_chioce_date_cancle);

        TextView okTv=(TextView)popView.findViewById(R.id.yu_chioce_date_ok);
        popDateTv=(TextView)popView.findViewById(R.id.yu_chioce_date_datetv);
        ImageView left=(ImageView)popView.findViewById(R.id.yu_chioce_date_leftimg);
        ImageView right=(ImageView)popView.findViewById(R.id.yu_chioce_date_rightimg);
        dateGrid=(GridView)popView.findViewById(R.id.yu_chioce_date_dategv);
        cancleTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        // Full-screen popup that accepts touches but ignores touches outside its window.
        datePopup=new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        datePopup.setTouchable(true);
        datePopup.setOutsideTouchable(false);

    }

    //------------------------gridview日期适配器-----------------------
    class CalendarDayAdapter extends BaseAdapter{

        /**
         * One string per grid cell: a day number, or "0" for an empty cell before the first day or
         * after the last.
         */
        private List<String> days;
        private Context context;

        /**
         * The context is used only to inflate day cells; the list is shown as given and not
         * copied.
         */
        public CalendarDayAdapter(Context context, List<String> days) {
            this.context=context;
            this.days=days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DayViewHolder holder=null;
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.celender_day_item,null);
                holder=new DayViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (DayViewHolder) convertView.getTag();
            }
            // Padding cells get blank text and a white background, and their bottom label is
            // hidden, so they read as empty slots.
            if (days.get(position).equals("0")){
                holder.dayTv.setText("");
                holder.dayTv.setBackgroundColor(Color.WHITE);
                holder.bottomTv.setVisibility(View.INVISIBLE);
            }else {
                int myday=Integer.parseInt(days.get(position));
                holder.dayTv.setText(days.get(position));
                // Days on or after viewDay get selection colouring; earlier days drop to the grey
                // branch at the end. viewDay is today's day only while today's month is shown,
                // otherwise 1.
                if (myday>=viewDay){
                // Taken when the shown month is the check-in month. With both ends chosen and
                // check-out in a later month, every day from check-in to month end is highlighted.
                // With check-out in this month, the inclusive range from check-in to check-out is
                // highlighted. With only one end chosen, just that cell is highlighted.
                if (startYear==viewYear&&startMonth==viewMonth){
                    //说明点选的在同一个月

                    if (checkInIdx!=88&&checkOutIdx!=88){
                        // The bottom label is shown only on the check-in cell; the later
                        // highlighted days have it hidden.
                        if (position>=checkInIdx&&viewMonth!=endMonth){
                            if (position==checkInIdx){
                                holder.bottomTv.setText("");
                                holder.bottomTv.setVisibility(View.VISIBLE);
                            }else {
                                holder.bottomTv.setVisibility(View.INVISIBLE);
                            }
                            holder.dayTv.setTextColor(Color.WHITE);
                            holder.dayTv.setBackgroundResource(R.mipmap.date_choice);

                        }else{
                            if (viewMonth==endMonth){
                                // Same-month stay: cells in the inclusive range are highlighted,
                                // and the bottom label shows only on its two ends.
                                if (position>=checkInIdx&&position<=checkOutIdx){
                                    if (position==checkInIdx){
                                        holder.bottomTv.setText("");
                                        holder.bottomTv.setVisibility(View.VISIBLE);
                                    }else if (position==checkOutIdx){
                                        holder.bottomTv.setText("");
                                        holder.bottomTv.setVisibility(View.VISIBLE);
                                    }else {
                                        holder.bottomTv.setVisibility(View.INVISIBLE);
                                    }
                                    holder.dayTv.setTextColor(Color.WHITE);
                                    holder.dayTv.setBackgroundResource(R.mipmap.date_choice);

                                }else {

                                    holder.bottomTv.setVisibility(View.INVISIBLE);
                                    holder.dayTv.setTextColor(Color.BLACK);
                                    holder.dayTv.setBackgroundColor(Color.WHITE);}
                            }else {

                                holder.bottomTv.setVisibility(View.INVISIBLE);
                                holder.dayTv.setTextColor(Color.BLACK);
                                holder.dayTv.setBackgroundColor(Color.WHITE);}
                        }



                    }

                    else {
                        // Only one end is chosen, so only the cell at that index gets the
                        // highlight and label, and every other cell stays black on white.
                        if (position==checkInIdx){
                            holder.dayTv.setTextColor(Color.WHITE);

                            if (position==checkInIdx){
                                holder.bottomTv.setText("");
                                holder.bottomTv.setVisibility(View.VISIBLE);
                            }else {
                                holder.bottomTv.setVisibility(View.INVISIBLE);
                            }
                            holder.dayTv.setBackgroundResource(R.mipmap.date_choice);

                        }else if (position==checkOutIdx){
                            holder.dayTv.setTextColor(Color.WHITE);

                            if (position==checkOutIdx){
                                holder.bottomTv.setText("");
                                holder.bottomTv.setVisibility(View.VISIBLE);
                            }else {
                                holder.bottomTv.setVisibility(View.INVISIBLE);
                            }
                            holder.dayTv.setBackgroundResource(R.mipmap.date_choice);

                        }else {
                            holder.bottomTv.setVisibility(View.INVISIBLE);
                            holder.dayTv.setTextColor(Color.BLACK);
                            holder.dayTv.setBackgroundColor(Color.WHITE);
                        }
                    }
                }else {
                    // Taken when the shown month is not the check-in month. If it is the check-out
                    // month, days up to check-out are highlighted. If check-out falls in a later
                    // month of the same year or in a later year, the whole month is highlighted.
                    // Otherwise nothing is.
                    if (checkOutIdx!=88){
                        if (endYear==viewYear&&endMonth==viewMonth){
                            if (position<=checkOutIdx){
                                holder.dayTv.setTextColor(Color.WHITE);
                                if (position==checkOutIdx){
                                    holder.bottomTv.setText("");
                                    holder.bottomTv.setVisibility(View.VISIBLE);
                                }else {
                                    holder.bottomTv.setVisibility(View.INVISIBLE);
                                }
                                holder.dayTv.setBackgroundResource(R.mipmap.date_choice);

                            }else {
                                holder.dayTv.setTextColor(Color.BLACK);
                                holder.dayTv.setBackgroundColor(Color.WHITE);
                                holder.bottomTv.setVisibility(View.INVISIBLE);
                            }
                        }else if (endYear==viewYear&&endMonth>viewMonth){
                            holder.dayTv.setTextColor(Color.WHITE);
                            holder.dayTv.setBackgroundResource(R.mipmap.date_choice);
                            holder.bottomTv.setVisibility(View.INVISIBLE);
                        }else if (endYear>viewYear){
                            holder.dayTv.setTextColor(Color.WHITE);
                            holder.dayTv.setBackgroundResource(R.mipmap.date_choice);
                            holder.bottomTv.setVisibility(View.INVISIBLE);
                        }else {
                            holder.bottomTv.setVisibility(View.INVISIBLE);
                            holder.dayTv.setTextColor(Color.BLACK);
                            holder.dayTv.setBackgroundColor(Color.WHITE);
                        }

                    }else {
                        holder.bottomTv.setVisibility(View.INVISIBLE);
                        holder.dayTv.setTextColor(Color.BLACK);
                        holder.dayTv.setBackgroundColor(Color.WHITE);
                    }

                }
                // Applied after the range colouring, so today's cell always ends up with the today
                // marker and no number, even inside a chosen range.
                if (todayYear==viewYear&&todayMonth==viewMonth&&todayDay==myday){
                    holder.dayTv.setText("");
                    holder.dayTv.setBackgroundResource(R.mipmap.date_todaty);
                }

            }else {
                // Days before viewDay are greyed and get no selection marks.
                holder.dayTv.setTextColor(Color.GRAY);
                holder.dayTv.setBackgroundColor(Color.WHITE);
                holder.bottomTv.setVisibility(View.INVISIBLE);
            }
            }
            return convertView;
        }


        /**
         * Holds the day number view and the small label under it for one grid cell.
         */
        class DayViewHolder{
            TextView dayTv;
            TextView bottomTv;

            public DayViewHolder(View view) {
                dayTv=(TextView)view.findViewById(R.id.day_day);
                bottomTv=(TextView)view.findViewById(R.id.day_botoom_tv);
            }
        }
    }

    //--------年月日----构造数据-------------------------
    private void buildDays(int changeYear, int changeMonth) {
        dayList=new ArrayList<>();
        int startDayWeek= CalendarUtil.getFirstDayOfWeek(changeYear,changeMonth);
        monthDays= CalendarUtil.getDaysOfMonth(changeYear,changeMonth);
        int rows=1;
        int date=1;

        // When the sum divides evenly, dividing by 7 and multiplying back by 7 leaves it
        // unchanged, so 28 days starting at offset 0 give exactly 28 cells.
        if ((monthDays+startDayWeek)%7==0){
            rows=(monthDays+startDayWeek)/7*7;
        }else {
            rows=((monthDays+startDayWeek)/7+1)*7;
        }

        for (int i=1;i<rows+1;i++){
            // Loop index i is one-based, so cell i-1 gets a date when i is past the leading offset
            // and no later than offset plus monthDays.
            if (i<=monthDays+startDayWeek&&i>startDayWeek){
                dayList.add(""+date);
                date++;
            }else {
                dayList.add("0");
            }
        }
        // A new adapter and item listener are made for each month shown, so the grid never keeps
        // cells from the month it showed before.
        dayAdapter=new CalendarDayAdapter(this,dayList);
        dateGrid.setAdapter(dayAdapter);
        dateGrid.setOnItemClickListener(new YuDingItemClickListener(this));
    }





    @Override
    public void onClick(View v) {
        // Ids from both the main layout and the date popup come through this one switch.
        switch (v.getId()){
            case R.id.yuding_aty_load_faileTv:
                loadDetail();
                break;
            case R.id.yuding_aty_choicetime_ll:
                // Nothing opens until roomBean is set; prices must then parse as integers, or
                // parseInt throws NumberFormatException.
                if (roomBean!=null){
                    Intent intent=new Intent(context, DateChoiceAty.class);
                    intent.putExtra("pingprice", Integer.parseInt(prices[0]));
                    intent.putExtra("wPric", Integer.parseInt(prices[1]));
                    intent.putExtra("jiePric", Integer.parseInt(prices[2]));
                    intent.putExtra("nohouse",roomBean.getUsableDate());
                    intent.putExtra("festival",roomBean.getFestival());
                    startActivityForResult(intent,200);
                }
                break;
            case R.id.yuding_aty_numjian:
                // Decrement only above zero; on reaching 0 the minus button switches to the
                // date_allchu background, and the add button switches it back to date_choice.
                if (roomNum>0){
                    roomNum--;
                    if (roomNum==0){
                        minusNumTv.setBackgroundResource(R.mipmap.date_allchu);
                    }
                    roomNumTv.setText(""+roomNum);
                }
                break;
            case R.id.yuding_aty_addnum:
                roomNum++;
                roomNumTv.setText(""+roomNum);
                minusNumTv.setBackgroundResource(R.mipmap.date_choice);

                break;
            case R.id.yuding_aty_addruzhupeo:
                // Each guest id is followed by "##", so ids 4 and 9 give "4##9##", and an empty
                // list gives "". The string is sent to RuZhuPeoListAty with request code 100.
                String idStr = "";
                for (int i = 0; i < passengers.size(); i++) {
                    idStr += passengers.get(i).getId() + "##";
                }
                Intent intent = new Intent(this, RuZhuPeoListAty.class);
                intent.putExtra("idStr", idStr);
                startActivityForResult(intent, 100);
                break;
            case R.id.yuding_aty_submitorder:
                // Dates are checked before guests, so a user missing both sees only the date
                // prompt first.
                if (startYear==0){
                    ToastUtil.show(context,"请选择入住时间");
                }else{
                if (passengers.size()==0){
                    ToastUtil.show(context,"请添加入住人");
                }else{
                submitOrder();}}
                break;
            case R.id.yu_chioce_date_leftimg:
                // The back arrow does nothing while today's month is shown, so the calendar cannot
                // go before it. Going back from month 1 moves to month 12 of the previous year,
                // and coming back into today's month restores viewDay to today.
                if (!(viewYear==todayYear&&viewMonth==todayMonth)){
                    if (viewMonth==1){
                        viewYear--;
                        viewMonth=12;
                        viewDay=1;
                    }else {
                        viewMonth--;
                        viewDay=1;
                    }
                    if (viewYear==todayYear&&viewMonth==todayMonth){
                        viewDay=todayDay;
                    }
                    popDateTv.setText(viewYear+"-"+viewMonth);
                    buildDays(viewYear,viewMonth);
                }
                break;
            case R.id.yu_chioce_date_rightimg:
                // Going forward has no limit: month 12 rolls over to month 1 of the next year, and
                // viewDay resets to 1 so every day of the new month is selectable.
                if (viewMonth==12){
                    viewYear++;
                    viewMonth=1;
                    viewDay=1;
                }else {
                    viewMonth++;
                    viewDay=1;
                }
                popDateTv.setText(viewYear+"-"+viewMonth);
                buildDays(viewYear,viewMonth);

                break;
            case R.id.yu_chioce_date_cancle:
                // Dismissing keeps any dates already chosen in the fields.
                datePopup.dismiss();
                break;
            case R.id.yu_chioce_date_ok:
                // OK needs both ends of the stay; each missing end shows its own prompt and leaves
                // the popup open.
                if (startYear==0){
                    ToastUtil.show(this,"请选择入住日");
                }else {
                    if (endYear==0){
                        ToastUtil.show(this,"请选择离开日");
                    }else {
                        // The two dates are given to CalendarUtil.getDaysBetween as unseparated
                        // year, month and day strings; totalPrice is left unchanged on this path.
                        days= CalendarUtil.getDaysBetween(startYear+""+startMonth+""+startDay,endYear+""+endMonth+""+endDay);//两个日期天数

                        //控件内容变化---------------------------------------------
                        String days2="";
                        // Same four-way summary rule as the request 200 result: the years are left
                        // out or shown depending on whether check-in is this year and whether both
                        // dates share a year.
                        if (startYear==todayYear){
                            if (startYear==endYear){
                                days2=startMonth+""+startDay+""+endMonth+""+endDay+""+days+"";
                            }else {
                                days2=startYear+""+startMonth+""+startDay+""+endYear+""+endMonth+""+endDay+""+days+"";
                            }

                        }else {
                            if (startYear==endYear){
                                days2=startYear+""+startMonth+""+startDay+""+endMonth+""+endDay+""+days+"";
                            }else {
                                days2=startYear+""+startMonth+""+startDay+""+endYear+""+endMonth+""+endDay+""+days+"";
                            }
                        }
                        checkInTv.setText(startYear+""+startMonth+""+startDay+"");
                        checkOutTv.setText(endYear+""+endMonth+""+endDay+"");
                        allDateTv.setText(days2);


                        // The popup closes only after both dates are set and the labels are
                        // updated.
                        datePopup.dismiss();
                    }
                }

                break;
        }
    }

}
