/*
 * Loads one page of listings into ListDetails_Activity; the activity's page counter decides
 * whether results replace or extend the adapter. A "200" body is parsed by HouseParser. Page 1
 * replaces the adapter data and later pages append to it. A msg containing the no-match text
 * empties the list and shows emptyView on page 1; on later pages it only shows a toast.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;
import android.view.View;

import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

import java.util.List;

class HouseListCallback extends com.d.a.a.b.f
{

    final ListDetails_Activity activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        Log.i("Kai", e.toString());
        // Stops the load-more footer and shows the error view.
        activity.refreshView.stopLoadMore();
        activity.loadFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String response, int id)
    {
        // The loading and error views are hidden before the body is read.
        activity.loadLayout.setVisibility(View.GONE);
        activity.loadFailed.setVisibility(View.GONE);
        activity.refreshView.stopLoadMore();
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            List<HouseBean> list = HouseParser.parse(response);
            if(activity.page == 1)
            {
                activity.addressAdapter.setData(list);
                // page goes up only after a successful parse. After the first page loads, page is
                // 2.
                activity.page++;
            } else
            {
                activity.addressAdapter.addData(list);
                activity.page++;
            }
        } else
        if(JsonUtil.getValue(response, "msg").contains("没有符合"))
        {
            if(activity.page == 1)
            {
                // The previous filter's rows go, so only the empty view shows.
                activity.addressAdapter.setData(null);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else
                ToastUtil.show(activity, JsonUtil.getValue(response, "msg"));
        } else
        {
            ToastUtil.show(activity, JsonUtil.getValue(response, "msg"));
        }
        Log.i("Kai", " 结果 " + response);
    }

    HouseListCallback(ListDetails_Activity listDetailsActivity)
    {
        activity = listDetailsActivity;
    }
}
