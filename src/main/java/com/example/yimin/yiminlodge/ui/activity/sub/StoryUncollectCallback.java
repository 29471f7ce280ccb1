/*
 * Applies the result of an uncollect request to StoryDetailAty, mirroring StoryCollectCallback.
 * Both overloads make collectButton clickable again. A "200" status clears collected and restores
 * the plain collect icon.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class StoryUncollectCallback extends com.d.a.a.b.f {

    final StoryDetailAty activity;

    StoryUncollectCallback(StoryDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        activity.collectButton.setClickable(true);
        ToastUtil.show(activity, "");
    }

    @Override
    public void a(String response, int id) {
        activity.collectButton.setClickable(true);
        if (JsonUtil.getString(response, "status").equals("200")) {
            activity.collected = false;
            ToastUtil.show(activity, "取消收藏成功");
            activity.collectButton.setImageResource(R.mipmap.minsu_detail_shou);

        }else{
            // Any other status leaves collected and the icon unchanged and shows the server's
            // "msg".
            ToastUtil.show(activity,JsonUtil.getString(response, "msg"));
        }
    }
}
