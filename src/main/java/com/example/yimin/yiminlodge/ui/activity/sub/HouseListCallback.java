package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;
import android.view.View;

import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

import java.util.List;

/**
 * Handles house list responses for ListDetails_Activity and keeps its page counter.
 */
class HouseListCallback extends com.d.a.a.b.f
{

    final ListDetails_Activity activity;

    @Override
    public void a(okhttp3.Call k, Exception exception, int i)
    {
        Log.i("Kai", exception.toString());
        // Stops the load-more footer and shows the error view.
        activity.refreshView.stopLoadMore();
        activity.loadFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String s, int i)
    {
        // The loading and error views are hidden before the body is read.
        activity.loadLayout.setVisibility(View.GONE);
        activity.loadFailed.setVisibility(View.GONE);
        activity.refreshView.stopLoadMore();
        if(JsonUtil.getValue(s, "status").equals("200"))
        {
            List<HouseBean> list = HouseParser.parse(s);
            // Page 1 replaces the list and later pages append. The page advances only on status
            // 200.
            if(activity.page == 1)
            {
                activity.addressAdapter.setData(list);
                activity.page++;
            } else
            {
                activity.addressAdapter.addData(list);
                activity.page++;
            }
        } else
        if(JsonUtil.getValue(s, "msg").contains("没有符合"))
        {
            if(activity.page == 1)
            {
                // The previous filter's rows go, so only the empty view shows.
                activity.addressAdapter.setData(null);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else
                ToastUtil.show(activity, JsonUtil.getValue(s, "msg"));
        } else
        {
            ToastUtil.show(activity, JsonUtil.getValue(s, "msg"));
        }
        Log.i("Kai", " 结果 " + s);
    }

    HouseListCallback(ListDetails_Activity listDetailsActivity)
    {
        activity = listDetailsActivity;
    }
}
