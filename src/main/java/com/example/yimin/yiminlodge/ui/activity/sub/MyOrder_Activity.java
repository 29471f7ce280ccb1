/*
 * Order screen with two pull-to-refresh pages in a ViewPager, one per order status. Each page owns
 * a list and an adapter built in initView; showTab points orderList at the shown page's list and
 * asks for its first page when that list is empty. request records how many orders are already
 * loaded and derives the page number, and showOrders, reached through deliverResponse, replaces or
 * extends orderList and refreshes the matching adapter. initData must read the user before the
 * first showTab, since request reads its id and token.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.adapter.OrderListAdapter;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: two tabs, orders awaiting payment (opening LookList_Activity) and the others (opening
 * PaySuccess_Activity), each with pull refresh and load-more. orderList is the shown tab's list.
 */
public class MyOrder_Activity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnRefreshListener, PullToRefreshView.LoadMoreListener {
    Dialog loadingDialog;
    PullToRefreshView firstPullView, secondPullView;
    View firstTabLine, secondTabLine;
    TextView firstTabText, secondTabText;
    View emptyView, emptyHint;
    /**
     * Set by showTab to unpaidOrders or otherOrders itself; request, showOrders and the click
     * listeners rely on that identity to pick the status, the adapter and the tapped item.
     */
    List<MyOrderBean.ListData> orderList;
    /** Orders of the shown tab already loaded when the request went out (0 = first page). */
    int loadedCount;
    private ViewPager viewPager;
    private ArrayList<MyOrderBean.ListData> unpaidOrders = new ArrayList<>();
    private ArrayList<MyOrderBean.ListData> otherOrders = new ArrayList<>();
    /**
     * Index 0 shows unpaidOrders and index 1 otherOrders, matching the pager positions.
     */
    private OrderListAdapter[] adapters = new OrderListAdapter[2];
    private UserBean.User user;

    /**
     * Static bridge to the private showOrders for code outside this class.
     */
    static void deliverResponse(MyOrder_Activity activity, String response) {
        activity.showOrders(response);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        setTitleBar(getResources().getString(R.string.scr_my_order), null);
        loadingDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
    }

    @Override
    protected void initView() {
        firstTabText = (TextView) findViewById(R.id.scr_order_tab_text1);
        secondTabText = (TextView) findViewById(R.id.scr_order_tab_text2);
        firstTabLine = findViewById(R.id.scr_order_tab_line1);
        secondTabLine = findViewById(R.id.scr_order_tab_line2);
        findViewById(R.id.scr_order_tab1).setOnClickListener(this);
        findViewById(R.id.scr_order_tab2).setOnClickListener(this);
        emptyView = findViewById(R.id.scr_order_empty);
        emptyHint = findViewById(R.id.scr_order_empty_hint);
        firstPullView = page(unpaidOrders, 0);
        secondPullView = page(otherOrders, 1);
        ((ListView) firstPullView.findViewById(R.id.scr_order_list)).setOnItemClickListener(new UnpaidOrderClickListener(this));
        ((ListView) secondPullView.findViewById(R.id.scr_order_list)).setOnItemClickListener(new OtherOrderClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.scr_order_pager);
        // Both pages are built once in initView; instantiateItem only attaches the stored view and
        // destroyItem detaches it, so a page's list survives being swapped out.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position == 0 ? firstPullView : secondPullView;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new MyOrderPageChangeListener(this));
        // Switching pages, by swipe or through onClick's setCurrentItem, runs showTab for the new
        // position.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
    }

    /**
     * Inflates one page, makes this activity its refresh and load-more listener, and binds the
     * given list through a new adapter stored at adapters[index]; the list object is shared, so
     * later changes to it appear after notifyDataSetChanged.
     */
    private PullToRefreshView page(ArrayList<MyOrderBean.ListData> orders, int index) {
        PullToRefreshView pullView = (PullToRefreshView) View.inflate(context, R.layout.item_my_order_viewpager, null);
        pullView.setOnRefreshListener(this);
        pullView.setLoadMoreListener(this);
        adapters[index] = new OrderListAdapter(activity, orders);
        ((ListView) pullView.findViewById(R.id.scr_order_list)).setAdapter(adapters[index]);
        return pullView;
    }

    @Override
    protected void initData() {
        user = UserUtils.getUser(context);
        showTab(0);
    }

    private void showTab(int position) {
        // an answer still on its way belongs to the other tab
        com.d.a.a.b_2.a().a(this);
        loadingDialog.dismiss();
        // Must be set before request, which reads it to choose orderStatus "1" for unpaid and "2"
        // otherwise.
        orderList = position == 0 ? unpaidOrders : otherOrders;
        emptyView.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
        // A tab that already holds orders keeps them and sends no request; only an empty one loads
        // page 1.
        if (orderList.isEmpty()) {
            loadingDialog.show();
            request(0);
        }
    }

    /**
     * pageNum assumes 10 orders per page and rounds up: loaded 0 gives (0+9)/10+1 = 1, 10 gives 2,
     * 20 gives 3, and 15 gives 24/10+1 = 3.
     */
    private void request(int loaded) {
        loadedCount = loaded;
        com.d.a.a.b_2.g()
                .a(ApiConfig.MY_ORDER_URL)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a("pageNum", ((loaded + 9) / 10 + 1) + "")
                .a("orderStatus", orderList == unpaidOrders ? "1" : "2")
                .a()
                .b(new MyOrderCallback(this));
    }

    private void showOrders(String response) {
        MyOrderBean bean = JsonUtil.fromJson(response, MyOrderBean.class);
        // loadedCount 0 means a first load or a refresh, so the answer replaces the list;
        // otherwise it is appended after the orders already shown.
        if (loadedCount == 0) {
            orderList.clear();
        }
        orderList.addAll(bean.getData().getList());
        // The adapter is picked by which list orderList is, so it must still be the list the
        // request was made for.
        adapters[orderList == unpaidOrders ? 0 : 1].notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // Refresh asks for page 1; the old orders stay until the answer arrives and showOrders
        // clears them.
        request(0);
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // Load-more passes the current count, so 10 loaded orders request page 2 and the answer is
        // appended.
        request(orderList.size());
    }

    @Override
    public void onClick(View v) {
        // Any click other than the first tab goes to page 1; only the two tab views have this
        // listener.
        viewPager.setCurrentItem(v.getId() == R.id.scr_order_tab1 ? 0 : 1);
    }
}
