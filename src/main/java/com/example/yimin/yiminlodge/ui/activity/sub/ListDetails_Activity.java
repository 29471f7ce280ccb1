/*
 * Shows a list of lodgings requested page by page from HOUSE_LIST_URL, with three dropdown filters
 * above it for sort order, destination area and label. bindViews reads a serialized FindBean and
 * the label and destination extras from the intent, flattens the bean's address groups into area
 * choices, and wires up the list, popup and pull-to-refresh views. loadData then picks an access
 * token and makes the first request. onClick, onLoadMore and the retry text all call requestList
 * with the same stored filter fields, and showPopUp fills one shared PopupWindow with either its
 * list or its grid.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.bean.PopUpWindowsBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.adapter.AddressListAdapter;
import com.example.yimin.yiminlodge.ui.adapter.PopUpWindowsGridAdapter;
import com.example.yimin.yiminlodge.ui.adapter.PopUpWindowsListAdapter;
import com.example.yimin.yiminlodge.ui.home.HomeFragment;
import com.example.yimin.yiminlodge.view.PullToRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 房源界面列表
 */
public class ListDetails_Activity extends BaseActivity implements View.OnClickListener, PullToRefreshView.LoadMoreListener {

    private TextView tvDestination, tvLabel, tvComprehensive;
    private ListView listView, popupListView;
    private GridView popupGridView;
    ImageView zongArrow, biaoArrow;
    private LinearLayout zongLayout, biaoLayout;
    private View popupView;
    View emptyView;

    PopupWindow popupWindow;
    PopUpWindowsListAdapter popupListAdapter;
    private PopUpWindowsGridAdapter popupGridAdapter;
    AddressListAdapter addressAdapter;
    PullToRefreshView refreshView;
    LinearLayout loadLayout;
    private SimpleDraweeView loadImage;
    TextView loadFailed;

    private FindBean findBean;
    ArrayList<FindBean.ListData> listDatas;
    /**
     * Backing lists for the three popups, filled once by initPopUpData before the popup adapters
     * are created from them.
     */
    private ArrayList<PopUpWindowsBean> sortItems = new ArrayList<>();
    ArrayList<PopUpWindowsBean> areaItems = new ArrayList<>();
    private ArrayList<PopUpWindowsBean> typeItems = new ArrayList<>();

    String keyword;
    private UserBean.User user;

    /**
     * Sent as pageNum with every request, starting from 1.
     */
    int page = 1;
    /**
     * The dropdown tab opened last: 1 for the sort tab and 2 for the label tab; the starting value
     * 3 matches neither check in onClick.
     */
    private int currentTab = 3;
    /**
     * Sent as the comprehensive parameter; it starts empty.
     */
    String comprehensive = "";
    private String accessToken;
    /**
     * Parsed from the label extra and sent as text; stays 0 when that extra is empty or missing.
     */
    int labelNum = 0;
    String destination = "";
    private String latitudeText;
    private String longitudeText;
    private String labelText;
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listdetails);
        setTitleBar(getResources().getString(R.string.fangyuanliebiao), null);
    }

    @Override
    protected void bindViews() {
        // Any exception while reading the intent or binding views closes the screen instead of
        // leaving it half built, for example a missing extras bundle or a label that is not a
        // number.
        try {
            setupViews();
        } catch (Exception e) {
            finish();
        }
    }

    private void setupViews() {
        activity = this;
        Intent intent = getIntent();
        zongLayout = (LinearLayout) findViewById(R.id.linear_zong);
        biaoLayout = (LinearLayout) findViewById(R.id.linear_biao);

        zongArrow = (ImageView) findViewById(R.id.img_jiantou2);
        biaoArrow = (ImageView) findViewById(R.id.img_jiantou);
        biaoArrow.setImageResource(R.mipmap.lvbiao);
        // Either extra may be absent: a null label becomes "" below, while a null destination
        // stays null until requestList sends it as "0".
        labelText = intent.getExtras().getString("label");
        destination = intent.getExtras().getString("mudidi");
        // keyword starts null and has no other assignment in this class, so this sets it to "" and
        // every request sends an empty keyWord.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        if (TextUtils.isEmpty(labelText)) {
            labelText = "";
        }
        // The bean is read from the "bundle" extra under the key "bean"; if that bundle is missing
        // this throws, and bindViews finishes the screen.
        findBean = (FindBean) getIntent().getBundleExtra("bundle").getSerializable("bean");
        listDatas = new ArrayList<>();

        // Without data nothing below runs, so listView, emptyView and the popup views stay null
        // and loadData skips the request.
        if (findBean.getData() != null) {
            // Each address group's entries are appended in order, so groups of 3 and 2 entries
            // give 5 list entries and later 5 area choices.
            for (int i = 0; i < findBean.getData().getFindAddressList().size(); i++) {
                listDatas.addAll(findBean.getData().getFindAddressList().get(i).getList());
            }
            Log.i("Lodge", "lablelStr--" + labelText);
            if (!TextUtils.isEmpty(labelText))
                labelNum = Integer.parseInt(labelText);
            listView = (ListView) findViewById(R.id.listView_listDe);
            listView.setFocusable(false);
            tvDestination = (TextView) findViewById(R.id.txt_list_mu);
            tvDestination.setOnClickListener(this);
            zongLayout.setOnClickListener(this);
            biaoLayout.setOnClickListener(this);
            tvLabel = (TextView) findViewById(R.id.txt_list_biao);
            tvComprehensive = (TextView) findViewById(R.id.txt_list_zong);
            popupView = LayoutInflater.from(activity).inflate(R.layout.item_popupwindoews_select, null);
            popupListView = (ListView) popupView.findViewById(R.id.listView_item);
            popupGridView = (GridView) popupView.findViewById(R.id.gridView_item);
            emptyView = findViewById(R.id.list_details_kongview);
            TextView kongTexView = (TextView) findViewById(R.id.kongview_tv);
            kongTexView.setText(getResources().getString(R.string.没有符合您条件的民宿));
            refreshView = (PullToRefreshView) findViewById(R.id.list_details_plv);
            refreshView.setOnLoadMoreListener(this);
            refreshView.resetRefreshState();
            loadLayout = (LinearLayout) findViewById(R.id.siftweek_aty_load_ll);
            loadFailed = (TextView) findViewById(R.id.siftweek_aty_load_faile);
            loadFailed.setOnClickListener(this);
            loadImage = (SimpleDraweeView) findViewById(R.id.siftweek_aty_load);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri("res://" +
                    getPackageName() + "/" + R.drawable.loading).build();
            loadImage.setController(controller);
            addressAdapter = new AddressListAdapter(activity, null);
            listView.setAdapter(addressAdapter);
            // initPopUpData must run after listDatas is filled and before the two popup adapters
            // are built, because they are created from sortItems and areaItems.
            initPopUpData();
            popupListAdapter = new PopUpWindowsListAdapter(activity, sortItems);
            popupGridAdapter = new PopUpWindowsGridAdapter(activity, areaItems);
            popupListView.setAdapter(popupListAdapter);
            popupGridView.setAdapter(popupGridAdapter);
            // The sort tab starts highlighted, which matches the first sort choice that
            // initPopUpData marks as checked.
            tvComprehensive.setTextColor(getResources().getColor(R.color.maingreen));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        try {
            loadLayout.setVisibility(View.VISIBLE);
            loadFailed.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        user = UserUtils.getUser(activity);
        if (user == null) {
            // Without a stored user, a fixed token string is sent in place of a user's token.
            accessToken = "101010101010";
        } else {
            accessToken = user.getAccessToken();
        }
        // The label is sent as a numeric string, which is "0" when none was given. Nothing is asked
        // for when bindViews bound no views (no bean, or a bean without data).
        if (emptyView != null)
            requestList(keyword, comprehensive, destination, "" + labelNum);
    }

    void requestList(String keyword, String sxlx, String mudiText, String labelText) {
        // The empty view is hidden at the start of every request, including retries and load-more.
        emptyView.setVisibility(View.GONE);
        Log.i("Lodge", "keyword-" + keyword + "  pageNum-" + page + " shun-" + sxlx + "  mudi - " + mudiText + " label-" + labelText);
        // Coordinates are worked out again on every request: HomeFragment's values when its
        // latitude is not exactly 0.0, otherwise a fixed pair of defaults.
        longitudeText = "";
        latitudeText = "";
        if (HomeFragment.latitude != 0.0) {
            longitudeText = "" + HomeFragment.longitude;
            latitudeText = "" + HomeFragment.latitude;
        } else {
            longitudeText = "116.397428";
            latitudeText = "39.90923";
        }
        // A null or empty destination is sent as "0".
        if (TextUtils.isEmpty(mudiText)) {
            mudiText = "0";
        }
        // The chain passes HOUSE_LIST_URL, this activity, eight named parameters and a
        // HouseListCallback bound to this activity.
        b_2.g().a(ApiConfig.HOUSE_LIST_URL).a(this).a("keyWord", keyword).a("pageNum", "" + page).a("comprehensive", sxlx)
                .a("destination", mudiText).a("label", labelText).a("longitude", longitudeText).a("latitude", latitudeText)
                .a("accessToken", accessToken).a().b(new HouseListCallback(this));
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_zong:
                // showPopUp runs first because it creates popupWindow on the first tap; without it
                // the isShowing call below would hit null.
                showPopUp(sortItems, "list", 1);
                // An open popup is closed, and it reopens with the sort items only if the label
                // tab was opened last. Tapping the sort tab twice closes it, while switching over
                // from the label tab swaps the content.
                if (popupWindow.isShowing()) {
                    biaoArrow.setImageResource(R.mipmap.lvbiao);
                    zongArrow.setImageResource(R.mipmap.heibiao);
                    popupWindow.dismiss();
                    if (currentTab == 2) {
                        popupWindow.showAsDropDown(tvComprehensive, 0, 0);
                    }
                } else {
                    biaoArrow.setImageResource(R.mipmap.lvshang);
                    zongArrow.setImageResource(R.mipmap.heibiao);
                    popupWindow.showAsDropDown(tvComprehensive, 0, 0);
                }

                // Set after the show or dismiss choice, so the checks above compare against the
                // tab opened before.
                currentTab = 1;
                tvDestination.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                tvLabel.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                tvComprehensive.setTextColor(getResources().getColor(R.color.maingreen));
                break;
            case R.id.txt_list_mu:
                tvDestination.setTextColor(getResources().getColor(R.color.maingreen));
                tvLabel.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                tvComprehensive.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                // The destination tab neither checks isShowing nor updates currentTab, so the sort
                // and label checks still see whichever of those two was opened before.
                showPopUp(areaItems, "grid", 0);
                popupWindow.showAsDropDown(tvComprehensive,0,0);
                break;
            case R.id.linear_biao:
                showPopUp(typeItems, "list", 2);
                // Mirrors the sort tab: an open popup closes, and reopens under tvLabel only if
                // the sort tab was opened last.
                if (popupWindow.isShowing()) {
                    biaoArrow.setImageResource(R.mipmap.heibiao);
                    zongArrow.setImageResource(R.mipmap.lvbiao);
                    popupWindow.dismiss();
                    if (currentTab == 1) {
                        popupWindow.showAsDropDown(tvLabel, 0, 0);
                    }
                } else {
                    popupWindow.showAsDropDown(tvComprehensive, 0, 0);
                    biaoArrow.setImageResource(R.mipmap.heibiao);
                    zongArrow.setImageResource(R.mipmap.lvshang);
                }

                currentTab = 2;
                tvDestination.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                tvLabel.setTextColor(getResources().getColor(R.color.maingreen));
                tvComprehensive.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                break;

            case R.id.siftweek_aty_load_faile:
                // Retry after a failed load: the loading view comes back and the same filters are
                // requested again.
                loadLayout.setVisibility(View.VISIBLE);
                loadFailed.setVisibility(View.GONE);
                requestList(keyword, comprehensive, destination, "" + labelNum);
                break;

            default:
                break;
        }
    }

    /**
     * A listType of "grid" shows the grid, and any other value shows the list. popItem feeds only
     * the list, while the grid always shows areaItems. The window is created once, and its content
     * is reset on every call.
     */
    public void showPopUp(ArrayList<PopUpWindowsBean> popItem, String listType, int type) {
        if (listType.equals("grid")) {
            popupListView.setVisibility(View.GONE);
            popupGridView.setVisibility(View.VISIBLE);
        } else {
            popupListView.setVisibility(View.VISIBLE);
            popupGridView.setVisibility(View.GONE);
        }
        popupView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_top_in));
        popupListAdapter.setData(popItem);
        popupGridAdapter.setData(areaItems);
        if (popupWindow == null) {
            // Built once and reused by all three tabs; a touch outside it does not close it, so
            // the tab handlers above dismiss it.
            popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);
        // The listeners are replaced on every call so that list taps act on the current popItem
        // and type: 1 for sort, 2 for label, and 0 when the grid is shown.
        popupListView.setOnItemClickListener(new SortItemClickListener(this, popItem, type));
        popupGridView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    private void initPopUpData() {
        Resources resources = getResources();
        // The first sort choice starts checked; every area choice and label choice starts
        // unchecked.
        sortItems.add(new PopUpWindowsBean(resources.getString(R.string.tuijianpai), true));
        sortItems.add(new PopUpWindowsBean(resources.getString(R.string.jiagedi), false));
        sortItems.add(new PopUpWindowsBean(resources.getString(R.string.jiagegao), false));
        sortItems.add(new PopUpWindowsBean(resources.getString(R.string.julijin), false));
        sortItems.add(new PopUpWindowsBean(resources.getString(R.string.juliyuan), false));

        for (int i = 0; i < listDatas.size(); i++) {
            // One area choice per flattened list entry, named by its address name, so area
            // positions follow the order of listDatas.
            areaItems.add(new PopUpWindowsBean(listDatas.get(i).getFindAddressName(), false));
            Log.i("Data", listDatas.get(i).getFindAddressName()+"   "+listDatas.get(i).getFindAddressId());
        }
        typeItems.add(new PopUpWindowsBean(resources.getString(R.string.wenyi), false));
        typeItems.add(new PopUpWindowsBean(resources.getString(R.string.tianyuan), false));
        typeItems.add(new PopUpWindowsBean(resources.getString(R.string.wennuan), false));
        typeItems.add(new PopUpWindowsBean(resources.getString(R.string.qingshe), false));
    }

    /**
     * Unchecks every item in the given list; an empty list is left as it is.
     */
    void resetCheckState(ArrayList<PopUpWindowsBean> array) {
        for (int i = 0; i < array.size(); i++) {
            array.get(i).setCheck(false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // Requests again with the stored filters and the current page.
        requestList(keyword, comprehensive, destination, "" + labelNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to b_2.a(), the same object passed into each request chain built
        // here.
        b_2.a().a(this);
    }
}
