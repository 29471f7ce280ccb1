package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

/**
 * Handles the result of removing the house from favourites.
 */
class CancelCollectCallback extends com.d.a.a.b.f
{

    final MinSuDetailAty activity;

    @Override
    public void a(okhttp3.Call k, Exception exception, int i)
    {
        Log.i("Kai", exception.toString());
        // Re-enables the favourite button so the user can retry.
        activity.collectImage.setClickable(true);
        ToastUtil.show(activity, "取消收藏失败，请检查网络");
    }

    @Override
    public void a(String s, int i)
    {
        Log.i("Kai", "response" + s);
        // The button is re-enabled in every outcome.
        activity.collectImage.setClickable(true);
        // Only status 200 clears collected and restores the empty icon. Other statuses toast the
        // server msg and keep the state.
        if(JsonUtil.getValue(s, "status").equals("200"))
        {
            activity.collected = false;
            activity.collectImage.setImageResource(R.mipmap.minsu_detail_shou);
            ToastUtil.show(activity, "取消收藏成功");
            return;
        } else
        {
            ToastUtil.show(activity, JsonUtil.getValue(s, "msg"));
            return;
        }
    }

    CancelCollectCallback(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
