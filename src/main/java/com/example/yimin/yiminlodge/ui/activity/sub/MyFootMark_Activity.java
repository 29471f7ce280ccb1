/*
 * Lists the homestays the user has viewed, fetched by page, and clears them on request. Every
 * request goes through request, which stores its type in requestType and then sends the URL, the
 * stored user's id and token and a 1-based pageNum. parseData appends only for type 2 and
 * otherwise replaces the list. So the first load, a refresh and the clear each leave just the
 * homes in their response.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.adapter.AddressListAdapter;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹: the homestays the user has viewed, with pull refresh and load-more; the right text clears them.
 */
public class MyFootMark_Activity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnRefreshListener, PullToRefreshView.LoadMoreListener {
    Dialog progressDialog;
    PullToRefreshView listView;
    View emptyView;
    View contentLayout;
    /** 0 first load, 1 refresh, 2 load more, 3 clear. */
    int requestType;
    private List<HouseBean> houses = new ArrayList<>();
    private AddressListAdapter houseAdapter;
    private UserBean.User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_foot_mark);
        setTitleBar(getResources().getString(R.string.scr_my_foot_mark), getResources().getString(R.string.清除));
        progressDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshView) findViewById(R.id.scr_foot_pull);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);
        // contentLayout is only another name for the pull-to-refresh view.
        contentLayout = listView;
        emptyView = findViewById(R.id.scr_foot_empty);
        houseAdapter = new AddressListAdapter(context, houses);
        ((ListView) findViewById(R.id.scr_foot_list)).setAdapter(houseAdapter);
        findViewById(R.id.txt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The user is read once, before the first request, and reused by every later one.
        user = UserUtils.getUser(context);
        progressDialog.show();
        request(ApiConfig.FOOTMARK_URL, 0, 1);
    }

    private void request(String url, int type, int pageNum) {
        requestType = type;
        com.d.a.a.b_2.g()
                .a(url)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a("pageNum", pageNum + "")
                .a()
                .b(new FootMarkCallback(this, context));
    }

    void parseData(String response) {
        // Type 3, the clear, also replaces the list, so after clearing the screen shows whatever
        // homes the clear answer carries.
        if (requestType != 2) {
            houses.clear();
        }
        houses.addAll(HouseParser.parseHouseList(response));
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        progressDialog.show();
        // The clear goes to its own URL with pageNum 1 and shows the loading dialog, as the first
        // load does; refresh and load-more do not.
        request(ApiConfig.CLEAR_FOOTMARK_URL, 3, 1);
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        request(ApiConfig.FOOTMARK_URL, 1, 1);
    }

    /**
     * With 20 homes held, (20 + 9) / 10 + 1 = 3 is asked for; with 25 it is 3 + 1 = 4, past the
     * short third page.
     */
    @Override
    public void onLoadMore(PullToRefreshView view) {
        // the page after those shown, a short last page counting as one
        request(ApiConfig.FOOTMARK_URL, 2, (houses.size() + 9) / 10 + 1);
    }
}
