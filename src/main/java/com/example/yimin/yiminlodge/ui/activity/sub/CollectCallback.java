/*
 * Handles the reply to a request that adds the current listing to MinSuDetailAty's favorites, the
 * mirror of CancelCollectCallback. Both overloads make collectImage clickable again. A "200"
 * status sets collected to true and shows the filled icon. Any other status shows the server's
 * "msg" text and keeps the old state.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class CollectCallback extends com.d.a.a.b.f
{

    final MinSuDetailAty activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        Log.i("Kai", e.toString());
        activity.collectImage.setClickable(true);
        ToastUtil.show(activity, "收藏失败，请检查网络");
    }

    @Override
    public void a(String response, int id)
    {
        Log.i("Kai", "response" + response);
        activity.collectImage.setClickable(true);
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            activity.collected = true;
            activity.collectImage.setImageResource(R.mipmap.minu_detail_alreadshou);
            ToastUtil.show(activity, "收藏成功");
            return;
        } else
        {
            ToastUtil.show(activity, JsonUtil.getValue(response, "msg"));
            return;
        }
    }

    CollectCallback(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
