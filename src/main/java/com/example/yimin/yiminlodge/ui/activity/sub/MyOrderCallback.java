/*
 * Receives the order-list reply for MyOrder_Activity. Both overrides first end refresh and
 * load-more on both pull views and dismiss the loading dialog if it is showing, so neither list is
 * left in a loading state. A "200" status passes the raw response to
 * MyOrder_Activity.deliverResponse. A "1900" status toasts the server message.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class MyOrderCallback extends com.d.a.a.b.f {
    final MyOrder_Activity activity;

    MyOrderCallback(MyOrder_Activity activity) {
        this.activity = activity;
    }


    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.showShort(activity.context, "服务器繁忙请稍后重试");
        activity.secondPullView.completeRefresh();
        activity.secondPullView.completeLoadMore();
        activity.firstPullView.completeRefresh();
        activity.firstPullView.completeLoadMore();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void a(String response, int id) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.secondPullView.completeRefresh();
        activity.secondPullView.completeLoadMore();
        activity.firstPullView.completeRefresh();
        activity.firstPullView.completeLoadMore();
        // The status is read twice, once per branch. A status other than "200" or "1900" only ends
        // the indicators.
        if (JsonUtil.getString(response, "status").equals("200")) {


            MyOrder_Activity.deliverResponse(activity, response);

        } else if (JsonUtil.getString(response, "status").equals("1900")) {

            // The empty view and hint appear only when loadedCount is 0. If items were counted
            // earlier, only the toast shows.
            if (activity.loadedCount == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyHint.setVisibility(View.VISIBLE);
            }

            ToastUtil.showShort(activity.context, JsonUtil.getString(response, "msg"));
        }
    }
}
