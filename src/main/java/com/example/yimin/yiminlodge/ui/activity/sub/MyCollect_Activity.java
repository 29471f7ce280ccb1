/*
 * Pages through the user's favourite homestays into one list shown by AddressListAdapter.
 * requestPage stores the 0-based page in the page field and then asks for it as the 1-based
 * pageNum. parseData reads that field to choose between replacing the list for page 0 and
 * appending for later pages. The first load, a pull refresh and a return to the screen each ask
 * for page 0, while load-more asks for the page after those held.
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
 * 我的收藏: the favourite homestays, ten a page, with pull refresh and load-more.
 */
public class MyCollect_Activity extends BaseActivity implements PullToRefreshView.OnRefreshListener,
        PullToRefreshView.LoadMoreListener {
    PullToRefreshView listView;
    Dialog progressDialog;
    View emptyView;
    /** 0-based page being loaded. */
    int page;
    private List<HouseBean> houses = new ArrayList<>();
    private AddressListAdapter houseAdapter;
    private UserBean.User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        setTitleBar(getResources().getString(R.string.scr_my_collect), null);
        progressDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshView) findViewById(R.id.scr_collect_pull);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);
        emptyView = findViewById(R.id.scr_collect_empty);
        houseAdapter = new AddressListAdapter(context, houses);
        ((ListView) findViewById(R.id.scr_collect_list)).setAdapter(houseAdapter);
    }

    @Override
    protected void initData() {
        // The user is read once here and reused by every later request; initData runs after
        // initView, so the adapter already exists.
        user = UserUtils.getUser(context);
        progressDialog.show();
        requestPage(0);
    }

    private void requestPage(int page) {
        this.page = page;
        com.d.a.a.b_2.g()
                .a(ApiConfig.MY_COLLECT_URL)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a("pageNum", (page + 1) + "")
                .a()
                .b(new MyCollectCallback(this, context));
    }

    void parseData(String response) {
        // Page 0 replaces the list rather than adding to it, so a favourite gone from the server
        // does not linger.
        if (page == 0) {
            houses.clear();
        }
        houses.addAll(HouseParser.parseHouseList(response));
        houseAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a homestay page, where a favourite may have been removed
        houses.clear();
        // The cleared list is shown at once, before the fresh page arrives.
        houseAdapter.notifyDataSetChanged();
        requestPage(0);
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        requestPage(0);
    }

    /**
     * With 20 homes held, (20 + 9) / 10 = 2 asks for page 2, sent as pageNum 3; with 25 it gives
     * 3, so the short page 2 is not asked for again.
     */
    @Override
    public void onLoadMore(PullToRefreshView view) {
        // pages already shown, a short last page counting as one
        requestPage((houses.size() + 9) / 10);
    }
}
