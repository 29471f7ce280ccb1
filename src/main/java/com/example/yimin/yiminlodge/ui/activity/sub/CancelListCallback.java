/*
 * Handles the response string of a request issued from CancelList_Activity. A status of "200"
 * clears the login state and opens MainActivity and then MyOrder_Activity. Every string response,
 * whatever its status, shows the server's "msg" text as a toast.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.common.MainApplication;

class CancelListCallback extends com.d.a.a.b.f {

    final CancelList_Activity activity;
    final Context context;

    CancelListCallback(CancelList_Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * This overload takes an okhttp3 Call and an Exception. It only shows a toast and leaves the
     * activity and login state as they are.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.show(context, "");
    }

    @Override
    public void a(String response, int id) {
        if (JsonUtil.getString(response, "status").equals("200")) {
            MainApplication.clearLoginState();
            activity.openActivity(MainActivity.class, null);
            activity.openActivity(MyOrder_Activity.class, null);
            ToastUtil.show(context, JsonUtil.getString(response, "msg"));
        } else {
            ToastUtil.show(context, JsonUtil.getString(response, "msg"));
        }
    }
}
