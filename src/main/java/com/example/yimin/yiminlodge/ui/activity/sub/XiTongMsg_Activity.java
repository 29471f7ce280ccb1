/*
 * Lists system messages with pull-to-refresh and load-more, or shows one message passed in by the
 * launching Intent. Without a "message" extra, initViews requests page 1. onRefresh and onLoadMore
 * set loadMode and pageNum before each request. Replies reach handleMessageResponse through the
 * static deliverResponse, which appends or replaces the list according to loadMode. With a message
 * extra no request is sent and the back button gets its own listener.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.MsgList;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.bean.XiTongMsgBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.adapter.MsgListAdapter;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统消息
 */
public class XiTongMsg_Activity extends BaseActivity implements PullToRefreshView.LoadMoreListener, PullToRefreshView.OnRefreshListener {


    private ListView listView;
    /**
     * 当前登录用户
     */
    private UserBean.User user;
    /**
     * Shown as soon as the layout is set. The single-message path dismisses it right away.
     */
    Dialog loadingDialog;
    /**
     * 下拉刷新对象
     */
    PullToRefreshView pullRefreshView;

    /**
     * 分页加载
     */
    private int pageNum = 1;
    /**
     * 加载标记
     */
    private int loadMode = 2;
    private MsgListAdapter msgAdapter;

    /**
     * The list given to the adapter. A refresh replaces this reference with the parsed list, so it
     * is not always the same object.
     */
    private ArrayList<MsgList> messages = new ArrayList<MsgList>();        //消息数据

    // 供回调类转交响应数据
    static void deliverResponse(XiTongMsg_Activity activity, String s) {
        // Static, so a class holding only the activity can route a reply into
        // handleMessageResponse.
        activity.handleMessageResponse(s);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xi_tong_msg);
        initTitleBar(getResources().getString(R.string.xitongxiaoxi), null);
        context = this;
        // Read once here. Every list request below takes its id and token from it.
        user = UserUtils.getUser(context);
        loadingDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
        loadingDialog.show();
    }

    @Override
    protected void initViews() {
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_msg);
        pullRefreshView.setOnRefreshListener(this);    //下拉刷新
        pullRefreshView.setLoadMoreListener(this);    //上拉加载
        listView = (ListView) findViewById(R.id.listView_msg);
        msgAdapter = new MsgListAdapter(context, messages);
        listView.setAdapter(msgAdapter);
        // A non-empty message extra means one message is shown and no list request is sent.
        String message = getIntent().getStringExtra("message");//传入的单条消息
        if (TextUtils.isEmpty(message)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", user.getUserId());
            map.put("pageNum", "1");
            map.put("accessToken", user.getAccessToken());
            postMessageRequest(context, map, ApiConfig.SYSTEM_MESSAGE_LIST);
        } else {
            HouseBean bean = JsonUtil.fromJson(message, HouseBean.class);
            ArrayList<MsgList> data = new ArrayList<MsgList>();
            // The single message is wrapped as one MsgList. The two "1" arguments are fixed
            // literals passed to the constructor.
            data.add(new MsgList(bean.getMessageTitle(), bean.getMessageContent(), bean.getCreatTime(), "1", "1", bean.getMessageTwoType()));
            msgAdapter.setData(data);
            loadingDialog.dismiss();
            // Only this path attaches XiTongMsgBackClickListener to the back button.
            findViewById(R.id.layoutButton_back).setOnClickListener(new XiTongMsgBackClickListener(this));
        }
    }

    @Override
    protected void onResumeSetup() {

    }

    @Override
    protected void onPauseSetup() {

    }

    @Override
    protected void onResultSetup(int requestCode, Intent data) {

    }

    /**
     * Posts the parameter map to the given url with a new XiTongMsgCallback bound to this activity
     * and context. All three list requests go through here.
     */
    private void postMessageRequest(Context context, HashMap<String, String> map, String url) {
        com.d.a.a.b_2.g()
                .a(url)
                .a(map)
                .a(context)
                .a()
                .b(new XiTongMsgCallback(this, context));
    }


    void handleMessageResponse(String string) {
        XiTongMsgBean msgbean = JsonUtil.fromJson(string, XiTongMsgBean.class);

        // loadMode 1, set by onLoadMore, appends the page to messages. 2, the initial value and
        // the one set by onRefresh, replaces the list. Any other value ignores the reply.
        switch (loadMode) {
            case 1:
                messages.addAll(msgbean.getData().getMessageList());
                msgAdapter.setData(messages);
                break;
            case 2:
                messages.clear(); // 清除原有数据
                // After this the field points at the parsed list, so later appends grow that list.
                messages = msgbean.getData().getMessageList();
                msgAdapter.setData(messages);
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // 加载更多
        loadMode = 1;
        // Each load-more advances the page before the request. Starting from 1, two calls request
        // pages 2 and then 3.
        pageNum = pageNum + 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("pageNum", pageNum + "");
        map.put("accessToken", user.getAccessToken());
        postMessageRequest(context, map, ApiConfig.SYSTEM_MESSAGE_LIST);

    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // 下拉刷新
        loadMode = 2;
        // Refresh restarts paging, so the next load-more asks for page 2.
        pageNum = 1; // 重置到第一页
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("pageNum", "1");
        map.put("accessToken", user.getAccessToken());
        postMessageRequest(context, map, ApiConfig.SYSTEM_MESSAGE_LIST);

    }
}
