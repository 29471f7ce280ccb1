/*
 * Fills SiftSeek_Activity's list from a filter-search response. A status of "200" parses the
 * houses with HouseParser and installs a new HouseAdapter. Any other status shows the server's
 * "msg" as a toast.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.ui.adapter.HouseAdapter;

/**
 * 筛选搜索的请求回调
 */
class SiftSeekCallback extends com.d.a.a.b.f {

    final SiftSeek_Activity activity;

    SiftSeekCallback(SiftSeek_Activity activity) {
        this.activity = activity;
    }


    /**
     * This overload only logs the exception, and the list keeps its current adapter.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        Log.i("", e.toString());
    }

    @Override
    public void a(String response, int id) {
        Log.i("", response);
        if (JsonUtil.getString(response, "status").equals("200")) {
            activity.houses = HouseParser.parseHouseList(response);
            Log.i("", "" + activity.houses.size() + "  ");
            // An empty result is stored as null before the adapter is built. setEmptyView lets
            // listView show kongView when the adapter has no items.
            if (activity.houses.size() == 0) {
                activity.houses = null;
            }
            activity.houseAdapter = new HouseAdapter(activity, activity.houses);
            activity.listView.setAdapter(activity.houseAdapter);
            activity.listView.setEmptyView(activity.kongView);
        } else {
            ToastUtil.show(activity, JsonUtil.getString(response, "msg"));
        }
    }
}
