/*
 * Handles replies to MyCollect_Activity's favorites-list requests. Both overloads dismiss the
 * progress dialog if it is showing and stop the list's refresh and load-more. A "200" body goes to
 * parseData. A "1900" status shows emptyView only when page is 0, then shows the message. Any
 * other status only shows the message.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.view.View;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class MyCollectCallback extends com.d.a.a.b.f
{

    final Context context;
    final MyCollect_Activity activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        ToastUtil.show(context, "\u670D\u52A1\u5668\u7E41\u5FD9\u8BF7\u7A0D\u540E\u91CD\u8BD5");
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void a(String response, int id)
    {
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if(JsonUtil.getValue(response, "status").equals("200"))
            activity.parseData(response);
        else
        if(JsonUtil.getValue(response, "status").equals("1900"))
        {
            // When page is above 0, the rows already shown stay in place and only the message
            // appears.
            if(activity.page == 0)
                activity.emptyView.setVisibility(View.VISIBLE);
            ToastUtil.show(context, JsonUtil.getValue(response, "msg"));
        } else
        {
            ToastUtil.show(context, JsonUtil.getValue(response, "msg"));
        }
    }

    MyCollectCallback(MyCollect_Activity myCollectActivity, Context context1)
    {
        activity = myCollectActivity;
        context = context1;
    }
}
