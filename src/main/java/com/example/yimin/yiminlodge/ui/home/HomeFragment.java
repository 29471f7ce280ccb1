/*
 * Fills the home screen: a banner pager with one dot per banner, seven category rows each with a
 * hotel pager, title, summary and page counters, a story list and an optional HTML panel.
 * bindViews gathers the row views into parallel lists, shows the loading image and requests the
 * banners; given a network, it also starts location, whose callbacks send the home-data request.
 * Both requests go through requestData, and DataCallback hands a successful response to
 * renderBanners or renderHomeData. renderBanners starts the rotation that BannerHandler and
 * BannerTicker keep running through rotationIndex; onDestroy stops it and the location client.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.BannersBean;
import com.example.yimin.yiminlodge.bean.HomePagerBean;
import com.example.yimin.yiminlodge.bean.StoryBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.MyMessage_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.SiftSeek_Activity;
import com.example.yimin.yiminlodge.ui.adapter.BannerAdapter;
import com.example.yimin.yiminlodge.ui.adapter.StoryAdapter;
import com.example.yimin.yiminlodge.ui.adapter.ViewPagerAdapter;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.example.yimin.yiminlodge.util.DataPresenter;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.NetworkUtil;
import com.example.yimin.yiminlodge.util.PrefsUtil;
import com.example.yimin.yiminlodge.util.ScrollListener;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.view.MyScrollView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseFragment implements View.OnClickListener ,AMapLocationListener,ScrollListener{

    private ViewPager pager1,pager2,pager3,pager4,pager5,pager6,pager7;
    /**
     * pagers, titles, summaries, rows, pageTotals and pageCounters are parallel lists. bindViews
     * adds the seven views of each kind in the same order, so index i means category i in all of
     * them, as renderHomeData and PageChangeListener rely on.
     */
    private ArrayList<ViewPager> pagers=new ArrayList<>();
    private TextView title1,title2,title3,title4,title5,title6,title7,summary1,summary2,summary3,summary4,summary5,summary6,summary7;
    private ArrayList<TextView> summaries =new ArrayList<>();
    private ArrayList<TextView> titles = new ArrayList<>();
    private RelativeLayout messageLayout;
    private LinearLayout linearLayout1,linearLayout2,linearLayout3,linearLayout4,linearLayout5,linearLayout6,linearLayout7;
    private ArrayList<LinearLayout> rows=new ArrayList<>();
    /**
     * One inflated view per banner, cleared and rebuilt by renderBanners; entry i shows
     * banners.get(i) and pairs with the i-th dot in dotGroup.
     */
    private ArrayList<View> bannerViews=new ArrayList<>();
    /**
     * Set on each successful fix in onLocationChanged and left at 0.0 until the first one; being
     * static, the values outlive this instance and are shared by all of them.
     */
    public static double longitude;
    public static double latitude;
    private AMapLocationClientOption locationOption;
    /**
     * Null until the network check first passes; startLocation replaces it on every call and
     * onDestroy tears it down.
     */
    private AMapLocationClient locationClient;
    /**
     * What the home data was requested with since startLocation: 0 nothing yet, 1 the zero
     * coordinate of a failed fix, 2 a fix. Later fixes only update the position.
     */
    private int homeRequest;
    private TextView seekText, txtSumNum1, txtNum1, txtSumNum2, txtNum2, txtSumNum3, txtNum3, txtSumNum4, txtNum4, txtSumNum5, txtNum5, txtSumNum6, txtNum6, txtSumNum7, txtNum7;
    /**
     * Package-private so PageChangeListener can write the selected page of pager i into entry i;
     * renderHomeData never resets it.
     */
    ArrayList<TextView> pageCounters = new ArrayList<>();
    private ArrayList<TextView> pageTotals = new ArrayList<>();
    private ImageView iv_xiTongXiaoXi;
    private DataPresenter presenter;
    /**
     * Package-private for DataCallback, which shows layoutLoad again when a request fails;
     * renderHomeData is what hides it.
     */
    LinearLayout layoutLoad,dotGroup;
    int pageIndex;
    /**
     * Serves as both loading animation and retry button: requestData makes it unclickable,
     * DataCallback makes it clickable again, and clicking it in onClick repeats both requests.
     */
    SimpleDraweeView simLoad;
    /**
     * Index of the banner shown next: BannerTicker advances it and wraps it to 0 past the last
     * banner, and BannerHandler moves vp_banner to it. It is not reset when renderBanners loads a
     * new list.
     */
    int rotationIndex;
    /**
     * renderBanners replaces this list rather than adding to it; BannerTicker reads its size on
     * each tick, so a new list changes where the wrap happens.
     */
    ArrayList<BannersBean.BannersListData> banners = new ArrayList<>();
    private ListView listView;
    ViewPager vp_banner;
    private LinearLayout titleBar;
    private MyScrollView myScrollView;
    /**
     * Built with Handler's no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment, and its messages and posted runnables run there.
     */
    Handler bannerHandler = new BannerHandler(this);
    public Handler uiHandler = new UiHandler(this);
    /**
     * Posted to bannerHandler, so run() executes on that handler's looper.
     */
    Runnable bannerTicker = new BannerTicker(this);
    /**
     * Panel for HTML stored through UserUtils: bindViews hides it when none is stored and
     * onActivityResultData shows it with new HTML.
     */
    private LinearLayout who_ll;
    private WebView wb_who;

    public HomeFragment(Context appContext, int contentViewId) {
        super(appContext, contentViewId);
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // appContext is static, as DataCallback reads HomeFragment.appContext, so the activity
        // attached last serves every instance; bindViews sets it again from getActivity().
        appContext = activity;
    }

    /**
     * Runs with the inflated view: finds every view, then shows the loading image, checks the
     * network (which starts location and through it the home request) and requests the banners.
     * The banner request is sent whether or not a network was found.
     */
    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {
        appContext = getActivity();
        iv_xiTongXiaoXi =(ImageView)view.findViewById(R.id.sift_msg);

        vp_banner =(ViewPager)view.findViewById(R.id.viewPager_sift_lunBo);
        listView = (ListView) view.findViewById(R.id.listView_story);
        pager1 =(ViewPager)view.findViewById(R.id.viewPager_sift);
        txtSumNum1 = (TextView) view.findViewById(R.id.txt_sumNum);
        txtNum1 = (TextView) view.findViewById(R.id.txt_num);

        pager2 =(ViewPager)view.findViewById(R.id.viewPager_sift_two);
        txtSumNum2 = (TextView) view.findViewById(R.id.txt_sumNum_two);
        txtNum2 = (TextView) view.findViewById(R.id.txt_num_two);
        pager3 =(ViewPager)view.findViewById(R.id.viewPager_sift_three);
        txtSumNum3 = (TextView) view.findViewById(R.id.txt_sumNum_three);
        txtNum3 = (TextView) view.findViewById(R.id.txt_num_three);
        pager4 =(ViewPager)view.findViewById(R.id.viewPager_sift_four);
        txtSumNum4 = (TextView) view.findViewById(R.id.txt_sumNum_four);
        txtNum4 = (TextView) view.findViewById(R.id.txt_num_four);
        pager5 =(ViewPager)view.findViewById(R.id.viewPager_sift_five);
        txtSumNum5 = (TextView) view.findViewById(R.id.txt_sumNum_five);
        txtNum5 = (TextView) view.findViewById(R.id.txt_num_five);
        pager6 =(ViewPager)view.findViewById(R.id.viewPager_sift_six);
        txtSumNum6 = (TextView) view.findViewById(R.id.txt_sumNum_six);
        txtNum6 = (TextView) view.findViewById(R.id.txt_num_six);
        pager7 =(ViewPager)view.findViewById(R.id.viewPager_sift_seven);
        txtSumNum7 = (TextView) view.findViewById(R.id.txt_sumNum_seven);
        txtNum7 = (TextView) view.findViewById(R.id.txt_num_seven);

        who_ll = (LinearLayout) view.findViewById(R.id.fm_sift_who_ll);
        wb_who = (WebView) view.findViewById(R.id.fm_sift_who_wv);
        // TextUtils.isEmpty treats null and "" alike, so with no stored HTML the panel is hidden
        // rather than loading an empty page; the stored value is read again for loading.
        if (!TextUtils.isEmpty(UserUtils.getWhoHtml(appContext))){
            wb_who.loadDataWithBaseURL(null, UserUtils.getWhoHtml(appContext), "text/html", "utf-8", null);
        }else{
            who_ll.setVisibility(View.GONE);
        }


        pageTotals.add(txtSumNum1);
        pageTotals.add(txtSumNum2);
        pageTotals.add(txtSumNum3);
        pageTotals.add(txtSumNum4);
        pageTotals.add(txtSumNum5);
        pageTotals.add(txtSumNum6);
        pageTotals.add(txtSumNum7);

        pagers.add(pager1);
        pagers.add(pager2);
        pagers.add(pager3);
        pagers.add(pager4);
        pagers.add(pager5);
        pagers.add(pager6);
        pagers.add(pager7);

        pageCounters.add(txtNum1);
        pageCounters.add(txtNum2);
        pageCounters.add(txtNum3);
        pageCounters.add(txtNum4);
        pageCounters.add(txtNum5);
        pageCounters.add(txtNum6);
        pageCounters.add(txtNum7);

        title1 =(TextView)view.findViewById(R.id.txt_title1);
        title2 =(TextView)view.findViewById(R.id.txt_title2);
        title3 =(TextView)view.findViewById(R.id.txt_title3);
        title4 =(TextView)view.findViewById(R.id.txt_title4);
        title5 =(TextView)view.findViewById(R.id.txt_title5);
        title6 =(TextView)view.findViewById(R.id.txt_title6);
        title7 =(TextView)view.findViewById(R.id.txt_title7);
        titles.add(title1);
        titles.add(title2);
        titles.add(title3);
        titles.add(title4);
        titles.add(title5);
        titles.add(title6);
        titles.add(title7);
        summary1 =(TextView)view.findViewById(R.id.txt_mingsu1);
        summary2 =(TextView)view.findViewById(R.id.txt_mingsu2);
        summary3 =(TextView)view.findViewById(R.id.txt_mingsu3);
        summary4 =(TextView)view.findViewById(R.id.txt_mingsu4);
        summary5 =(TextView)view.findViewById(R.id.txt_mingsu5);
        summary6 =(TextView)view.findViewById(R.id.txt_mingsu6);
        summary7 =(TextView)view.findViewById(R.id.txt_mingsu7);
        summaries.add(summary1);
        summaries.add(summary2);
        summaries.add(summary3);
        summaries.add(summary4);
        summaries.add(summary5);
        summaries.add(summary6);
        summaries.add(summary7);
        linearLayout1 =(LinearLayout)view.findViewById(R.id.linear1);
        linearLayout2 =(LinearLayout)view.findViewById(R.id.linear2);
        linearLayout3 =(LinearLayout)view.findViewById(R.id.linear3);
        linearLayout4 =(LinearLayout)view.findViewById(R.id.linear4);
        linearLayout5 =(LinearLayout)view.findViewById(R.id.linear5);
        linearLayout6 =(LinearLayout)view.findViewById(R.id.linear6);
        linearLayout7 =(LinearLayout)view.findViewById(R.id.linear7);
        rows.add(linearLayout1);
        rows.add(linearLayout2);
        rows.add(linearLayout3);
        rows.add(linearLayout4);
        rows.add(linearLayout5);
        rows.add(linearLayout6);
        rows.add(linearLayout7);


        dotGroup =(LinearLayout)view.findViewById(R.id.linear_group);
        seekText = (TextView) view.findViewById(R.id.txt_seek);
        seekText.setOnClickListener(this);
        titleBar = (LinearLayout) view.findViewById(R.id.linear_titleBar);
        myScrollView = (MyScrollView) view.findViewById(R.id.myScrollView);
        myScrollView.setScrollListener(this);
        messageLayout = (RelativeLayout) view.findViewById(R.id.linear_message);
        messageLayout.setOnClickListener(this);
        layoutLoad = (LinearLayout) view.findViewById(R.id.layout_load);
        simLoad = (SimpleDraweeView) view.findViewById(R.id.simple_load);
        simLoad.setOnClickListener(this);
        // Order matters: the loading image must be set before checkNetworkAndLoad, which replaces
        // it with the jiazaishibai image when there is no network.
        showLoadingImage();
        checkNetworkAndLoad();
        // The banner request sends a fixed accessToken and phoneName, the same values onClick
        // sends on retry; requestType 0 routes the answer to renderBanners.
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", "101010101010");
        params.put("phoneName", "android");
        requestData(ApiConfig.BANNERS_URL, params, 0);

    }

    @Override
    protected void setupListeners() {
        // The badge shows only when PrefsUtil reports the "xitongxiaoxi"/"msg" flag as true;
        // opening the message screen hides the view but does not change the stored flag.
        if (PrefsUtil.getBoolean(appContext,"xitongxiaoxi","msg",false)){
                iv_xiTongXiaoXi.setVisibility(View.VISIBLE);
        }else{
            iv_xiTongXiaoXi.setVisibility(View.GONE);
        }
    }



    /**
     * Gives each category pager a PageChangeListener holding its index, so selecting a page of
     * pager j updates pageCounters entry j. It needs bindViews to have filled pagers first; with
     * an empty list nothing is added.
     */
    @Override
    protected void initData() {
        for (int j=0;j<pagers.size();j++){
            pagers.get(j).addOnPageChangeListener(new PageChangeListener(this, j));
        }
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
        // Handles only request code 22 with non-null data, and only once the panel views exist;
        // the returned "msg" HTML is saved, so later bindViews calls load it, and is shown at
        // once.
        if (requestCode==22&&(data!=null&who_ll!=null)){
            who_ll.setVisibility(View.VISIBLE);
            String msg = data.getStringExtra("msg");
            UserUtils.saveWhoHtml(appContext,msg);
            wb_who.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_message:
                UserBean.User user = UserUtils.getUser(appContext);
                // A null user means no one is logged in: a tip and the login dialog appear and the
                // message screen is not opened.
                if (user ==null){
                    ToastUtil.showTip(appContext,"您还没有登录请登录");
                    DialogHelper.createLoginDialog(appContext).show();
                }else{
                    launchActivity(MyMessage_Activity.class,null);
                    iv_xiTongXiaoXi.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_seek:
                launchActivity(SiftSeek_Activity.class,null);
                break;
            case R.id.simple_load:
                // Retry repeats the start-up sequence of bindViews. startLocation builds a new
                // client and resets homeRequest to 0, so the home data is requested again as well.
                // If the network is still missing, only the banner request is sent.
                HashMap<String, String> params = new HashMap<>();
                params.put("accessToken", "101010101010");
                params.put("phoneName", "android");
                requestData(ApiConfig.BANNERS_URL, params, 0);
                showLoadingImage();
                checkNetworkAndLoad();
                break;
        }
    }


    /**
     * Without a network, location is not started, so no home request is sent; the loading layout
     * stays up with the jiazaishibai image and a toast until a retry. With a network it starts
     * location, which leads to the home request.
     */
    private void checkNetworkAndLoad() {
        if(!NetworkUtil.isNetworkAvailable(appContext)){
            simLoad.setImageResource(R.drawable.jiazaishibai);
            simLoad.setFocusable(true);
            ToastUtil.showToast(appContext,getResources().getString(R.string.wuwangluo));
        }else {
            startLocation();
        }
    }

    public void showLoadingImage(){
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri("res://" + getActivity().getPackageName() + "/" + R.drawable.loading).build();
        simLoad.setController(draweeController);
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the title bar while scrollY is below 400 and hides it from 400 on, so 399 shows it and
     * 400 hides it.
     */
    public void toggleTitleBar(int scrollY) {
        if (scrollY<400){
            titleBar.setVisibility(View.VISIBLE);
        }else{
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call stops the client of the last call, then builds a new one and registers this
     * fragment as its listener.
     */
    private void startLocation(){
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Back to 0 so the first result of the new client sends the home request again, even if an
        // earlier client already sent one.
        homeRequest = 0;
        locationClient = new AMapLocationClient(appContext);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 36000 ms, so the client reports every 36 seconds; homeRequest keeps those later results
        // from sending further requests.
        locationOption.setInterval(36000L);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        // Neither the location client nor the banner rotation calls back into a destroyed fragment.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are ignored and send no request. The home data is requested once per
        // startLocation, and once more when a fix follows a failed one.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                longitude = aMapLocation.getLongitude();//获取经度
                latitude = aMapLocation.getLatitude();//获取纬度
                Log.e("location", longitude + "----" + latitude + "place--" + aMapLocation.getAddress());
                HashMap<String, String> params = new HashMap<>();
                params.put("accessToken", "101010101010");
                // coordinate is longitude then latitude joined by a comma, e.g. 120.5 and 30.25
                // give "120.5,30.25".
                params.put("coordinate", longitude + "," + latitude);
                UserUtils.saveAddress(appContext, aMapLocation.getAddress());
                Log.e("111111", "1111");
                // Trace: an error first sets homeRequest to 1 and sends zeros. The next fix sees 1
                // < 2, sets 2 and sends real coordinates. Every later fix sees 2 and sends
                // nothing.
                if (homeRequest < 2) {
                    homeRequest = 2;
                    requestData(ApiConfig.HOME_URL, params, 1);
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                HashMap<String, String> params = new HashMap<>();
                params.put("accessToken", "101010101010");
                // Only the request carries zeros; the static longitude and latitude keep what the
                // last fix left.
                params.put("coordinate", "0.000000,0.000000");
                Log.e("111111", "222");
                // An error after an earlier error (1) or after a fix (2) sends nothing.
                if (homeRequest == 0) {
                    homeRequest = 1;
                    requestData(ApiConfig.HOME_URL, params, 1);
                }
            }
        }
    }



    /**
     * A requestType of 0 renders banners and any other value renders home sections (see
     * DataCallback). The retry image cannot be clicked until a callback runs.
     */
    public void requestData(String url, HashMap<String, String> params, final int requestType) {
        simLoad.setClickable(false);
        // A new DataCallback per request carries its requestType, so the banner and home requests
        // each reach their own render method even when both are in flight.
        b_2.g().a(url).a(this).a(params).a().b(new DataCallback(this, requestType));
    }

    /**
     * Parses the response into a HomePagerBean, fills the story list, then fills category row i
     * from entry i of getListMap, and finally hides the loading layout and scrolls to the top. The
     * list may hold at most seven entries, the size of rows; rows beyond its size are left as they
     * were.
     */
    public void renderHomeData(String response) {
        HomePagerBean homePagerBean = JsonUtil.fromJson(response, HomePagerBean.class);
        final ArrayList<HomePagerBean.ListMapData> list = homePagerBean.getData().getListMap();
        final ArrayList<StoryBean.DataBean> hotelList = homePagerBean.getData().getStoryList().getHotelList();
        listView.setAdapter(new StoryAdapter(appContext, hotelList));
        final UserBean.User user = UserUtils.getUser(appContext);
        listView.setOnItemClickListener(new StoryItemClickListener(this, user, hotelList));
        for (int i=0;i<list.size();i++){
                ArrayList<View> siftViews = new ArrayList<>();
                // Made visible first so a row hidden by an earlier render comes back once it has
                // hotels; an empty hotel list hides it again.
                rows.get(i).setVisibility(View.VISIBLE);
                if (list.get(i).getHotelList().size()==0){
                    rows.get(i).setVisibility(View.GONE);
                }
                for (int j=0;j<list.get(i).getHotelList().size();j++){
                    View siftview= View.inflate(appContext,R.layout.item_fm_sift_viewpager,null);
                    SimpleDraweeView sim_siftView = (SimpleDraweeView) siftview.findViewById(R.id.simple_img);
                    // Only the first image is used: hotelImage is split on "##" and part 0 is
                    // appended to ApiConfig.IMAGE_URL. So "a.jpg##b.jpg" gives IMAGE_URL +
                    // "a.jpg", and a value without "##" is used whole.
                    sim_siftView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL+list.get(i).getHotelList().get(j).getHotelImage().split("##")[0]));
                    TextView txt_price = (TextView)siftview.findViewById(R.id.txt_price);
                    // A minimum price of 199 shows "￥199" followed by the qi string resource.
                    txt_price.setText("￥"+list.get(i).getHotelList().get(j).getHotelMinimumprice()+getResources().getString(R.string.qi));
                    TextView txt_title = (TextView)siftview.findViewById(R.id.txt_title);
                    txt_title.setText(list.get(i).getHotelList().get(j).getHotelTitle());
                    TextView txt_place = (TextView)siftview.findViewById(R.id.txt_place);
                    txt_place.setText(list.get(i).getHotelList().get(j).getFindAddressName());
                    TextView txt_biao = (TextView)siftview.findViewById(R.id.txt_biao);
                    String type = "";
                    // type must parse as an integer or parseInt throws NumberFormatException; 1 to
                    // 4 pick one of four labels and any other number leaves the label empty.
                    switch (Integer.parseInt(list.get(i).getHotelList().get(j).getType())){
                        case 1:
                            type = "文艺范";
                            break;
                        case 2:
                            type= "田园风";
                            break;
                        case 3:
                            type= "温暖系";
                            break;
                        case 4:
                            type= "轻奢派";
                            break;
                    }
                    txt_biao.setText(type);
                    TextView txt_xiangQu = (TextView)siftview.findViewById(R.id.txt_xiangQu);
                    // A null wantToGo is shown as 0, giving "想去（0+）"; a value of 12 gives
                    // "想去（12+）".
                    if (list.get(i).getHotelList().get(j).getWantToGo()==null){
                        txt_xiangQu.setText("想去（0+）");
                    }else{
                        txt_xiangQu.setText("想去（"+list.get(i).getHotelList().get(j).getWantToGo()+"+）");
                    }
                    siftview.setOnClickListener(new HotelItemClickListener(this, list, i, j));
                    siftViews.add(siftview);
                }

                // The total is the hotel count, e.g. "5" for five hotels; the page counter is left
                // to PageChangeListener.
                pageTotals.get(i).setText(list.get(i).getHotelList().size()+"");
                titles.get(i).setText(list.get(i).getHomeCategoriesTitle());
                summaries.get(i).setText(list.get(i).getHomeCategoriesContent());
                // Each render gives the pager a new adapter; an empty category gets an empty one
                // inside its hidden row.
                pagers.get(i).setAdapter(new ViewPagerAdapter(siftViews));
        }
        layoutLoad.setVisibility(View.GONE);
        myScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    public void renderBanners(String response) {
        //解析第一页banner数据
        BannersBean bannersBean = JsonUtil.fromJson(response, BannersBean.class);
        banners = bannersBean.getData().getBanners();
        //处理轮播图
        // A retry renders the banners again, so the views and dots of the last render go first.
        bannerViews.clear();
        dotGroup.removeAllViews();
        for (int i=0;i<banners.size();i++){
            View bannerView = View.inflate(appContext, R.layout.imglayout, null);
            SimpleDraweeView bannerImg = (SimpleDraweeView) bannerView.findViewById(R.id.sim_img);
            // Banner images are used as full URIs, unlike hotel images, which are appended to
            // ApiConfig.IMAGE_URL.
            bannerImg.setImageURI(Uri.parse(banners.get(i).getBannerImage()));
            bannerView.setOnClickListener(new BannerClickListener(this, i));
            bannerViews.add(bannerView);
            ImageView imageview = new ImageView(appContext);
            // Each dot is 20 by 20 pixels with 5 on each side, so it takes 30 pixels across; three
            // banners give a 90-pixel row.
            LinearLayout.LayoutParams dotParams =new LinearLayout.LayoutParams(20,20);
            dotParams.setMargins(5,0,5,0);
            imageview.setLayoutParams(dotParams);
            imageview.setImageResource(R.mipmap.yuan_black);
            dotGroup.addView(imageview);
        }
        vp_banner.setAdapter(new BannerAdapter(bannerViews));
        // This message starts the rotation, after the one of a last render is stopped;
        // BannerHandler and BannerTicker then keep it going every 4 seconds.
        bannerHandler.removeCallbacksAndMessages(null);
        bannerHandler.sendEmptyMessage(11);
       vp_banner.addOnPageChangeListener(new PageIndicatorListener(this));
    }

    public void refresh2() {
    }
}
