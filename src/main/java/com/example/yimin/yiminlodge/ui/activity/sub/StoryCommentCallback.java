/*
 * Closes StoryCommentAty's loading dialog whatever the outcome. A "200" status shows a toast and
 * finishes the activity, while any other status shows the server's "msg" and keeps the screen
 * open.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

/**
 * 故事评论的回调
 */
class StoryCommentCallback extends com.d.a.a.b.f {
    final StoryCommentAty activity;

    StoryCommentCallback(StoryCommentAty activity) {
        this.activity = activity;
    }

    /**
     * This overload dismisses the dialog and shows a toast but leaves the activity open.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "");
    }

    @Override
    public void a(String response, int id) {
        Log.i("", response);
        activity.loadingDialog.dismiss();
        if (JsonUtil.getString(response, "status").equals("200")) {
            ToastUtil.show(activity, "");
           activity.finish();
        } else {
            ToastUtil.show(activity, JsonUtil.getString(response, "msg"));
        }
    }
}
