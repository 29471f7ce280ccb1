/*
 * Message screen: init builds a loading dialog, initView binds the red dot, the empty view, the
 * system-message entry and a message list over an empty adapter, and initData shows the dialog and
 * starts the request with a MessageCallback. showMessages parses a response body into
 * XiTongMsgBean, hands its message list to the adapter and shows the dot only when the system
 * count is above zero.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MsgList;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.bean.XiTongMsgBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.adapter.MsgListAdapter;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

import java.util.ArrayList;

/**
 * 我的消息: the user's own messages, and the system-message entry whose dot shows while there are unread ones.
 */
public class MyMessage_Activity extends BaseActivity {
    Dialog loadingDialog;
    View noDataView;
    View systemMsgDot;
    /**
     * Starts over an empty list so the ListView has an adapter before any answer arrives;
     * showMessages later swaps in the server's list through setData.
     */
    private MsgListAdapter msgAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_message);
        setTitleBar(getResources().getString(R.string.scr_my_message), null);
        loadingDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
    }

    @Override
    protected void initView() {
        systemMsgDot = findViewById(R.id.scr_msg_dot);
        noDataView = findViewById(R.id.scr_msg_empty);
        findViewById(R.id.scr_msg_system).setOnClickListener(new MessageClickListener(this));
        msgAdapter = new MsgListAdapter(context, new ArrayList<MsgList>());
        ((ListView) findViewById(R.id.scr_msg_list)).setAdapter(msgAdapter);
    }

    @Override
    protected void initData() {
        // The user's id and token go into the request, so a user must be stored when this screen
        // opens.
        UserBean.User user = UserUtils.getUser(context);
        loadingDialog.show();
        com.d.a.a.b_2.g()
                .a(ApiConfig.MESSAGE_URL)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a()
                .b(new MessageCallback(this, context));
    }

    /**
     * Package-private, so other classes of this package can call it with a response body; a system
     * count of 0 hides the dot with GONE, while 1 or more shows it.
     */
    void showMessages(String response) {
        XiTongMsgBean bean = JsonUtil.fromJson(response, XiTongMsgBean.class);
        msgAdapter.setData(bean.getData().getMessageList());
        systemMsgDot.setVisibility(bean.getData().getSystemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
