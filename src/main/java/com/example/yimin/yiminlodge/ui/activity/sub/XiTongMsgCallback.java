/*
 * Completes a message load for XiTongMsg_Activity. Every outcome ends both the load-more and
 * refresh states of pullRefreshView and dismisses loadingDialog. A "200" status passes the raw
 * response to handleMessageResponse.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class XiTongMsgCallback extends com.d.a.a.b.f {

    final XiTongMsg_Activity activity;
    final Context context;

    XiTongMsgCallback(XiTongMsg_Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.show(context,"");
        activity.pullRefreshView.finishLoadMore();
        activity.pullRefreshView.finishRefresh();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(String response, int id) {
        activity.pullRefreshView.finishLoadMore();
        activity.pullRefreshView.finishRefresh();
        if (JsonUtil.getString(response, "status").equals("200")) {
            // The dialog is dismissed only after handleMessageResponse returns, so it stays up
            // while the response is handled.
            activity.handleMessageResponse(response);
            activity.loadingDialog.dismiss();
        } else {
            activity.loadingDialog.dismiss();
            ToastUtil.show(context, JsonUtil.getString(response, "msg"));
        }
    }
}
