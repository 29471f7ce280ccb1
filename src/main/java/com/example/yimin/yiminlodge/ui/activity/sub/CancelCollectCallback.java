/*
 * Handles the reply to a request that removes the current listing from MinSuDetailAty's favorites.
 * Both overloads make collectImage clickable again. In the response overload, only a "200" status
 * clears collected and restores the unfilled icon. Any other status shows the server's "msg" text
 * and leaves the state as it was.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class CancelCollectCallback extends com.d.a.a.b.f
{

    final MinSuDetailAty activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        Log.i("Kai", e.toString());
        // Re-enabled in both overloads, so the icon takes taps again whatever the outcome.
        activity.collectImage.setClickable(true);
        ToastUtil.show(activity, "取消收藏失败，请检查网络");
    }

    @Override
    public void a(String response, int id)
    {
        Log.i("Kai", "response" + response);
        activity.collectImage.setClickable(true);
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            activity.collected = false;
            activity.collectImage.setImageResource(R.mipmap.minsu_detail_shou);
            ToastUtil.show(activity, "取消收藏成功");
            return;
        } else
        {
            ToastUtil.show(activity, JsonUtil.getValue(response, "msg"));
            return;
        }
    }

    CancelCollectCallback(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
