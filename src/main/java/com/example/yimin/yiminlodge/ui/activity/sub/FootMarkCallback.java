/*
 * Handles replies to MyFootMark_Activity's footprint requests; requestType tells which request was
 * sent. Both overloads first dismiss the progress dialog if it is showing, then stop the list's
 * refresh and load-more. A "200" status either shows the cleared state (type 3) or passes the body
 * to parseData. A "1900" status shows the message, and the empty view as well for type 0 only.
 * Other statuses only show the message.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class FootMarkCallback extends com.d.a.a.b.f
{

    /**
     * Context used for the toasts; it is passed in apart from the activity.
     */
    final Context context;
    final MyFootMark_Activity activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        ToastUtil.show(context, "\u670D\u52A1\u5668\u7E41\u5FD9\u8BF7\u7A0D\u540E\u91CD\u8BD5");
        // The list's refresh and load-more stop too, as on an answer.
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void a(String response, int id)
    {
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            // request type 3 clears the footprints
            if(activity.requestType == 3)
            {
                ToastUtil.show(context, activity.getResources().getString(R.string.qingkongzuji));
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
            } else
            {
                activity.contentLayout.setVisibility(View.VISIBLE);
                // contentLayout is made visible before parseData runs, and emptyView is hidden
                // after it.
                activity.parseData(response);
                activity.emptyView.setVisibility(View.GONE);
            }
        } else
        if(JsonUtil.getValue(response, "status").equals("1900"))
        {
            ToastUtil.show(context, JsonUtil.getValue(response, "msg"));
            // For any other request type, the current layout is left as it is.
            if(activity.requestType == 0)
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
            }
        } else
        {
            ToastUtil.show(context, JsonUtil.getValue(response, "msg"));
        }
    }

    FootMarkCallback(MyFootMark_Activity myFootMarkActivity, Context context1)
    {
        activity = myFootMarkActivity;
        context = context1;
    }
}
