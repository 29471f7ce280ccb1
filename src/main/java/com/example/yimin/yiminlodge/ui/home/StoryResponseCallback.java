/*
 * Routes the reply to a story-list request back to StoryListFragment. The override that takes an
 * Exception shows the loading layout with the failure image and calls handleError. The override
 * that takes a response string hides the loading layout first. It calls handleStoryResponse when
 * the JSON field "status" is "200"; otherwise it shows the "msg" field as a toast and passes it to
 * handleError.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class StoryResponseCallback extends com.d.a.a.b.f{
    final StoryListFragment host;

    StoryResponseCallback(StoryListFragment host) {
        this.host = host;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        host.loadLayout.setVisibility(View.VISIBLE);
        host.loadImage.setImageResource(R.drawable.jiazaishibai);
        // handleError undoes the page step of a failed pull-up and stops both refresh indicators.
        host.handleError(e.getMessage());

    }

    @Override
    public void a(String response, int id) {

        host.loadLayout.setVisibility(View.GONE);
        if (JsonUtil.getString(response, "status").equals("200")) {
            host.handleStoryResponse(response + "");

        } else if (JsonUtil.getString(response, "status").equals("1900")){
            ToastUtil.show(StoryListFragment.appContext, JsonUtil.getString(response, "msg"));
            host.handleError(JsonUtil.getString(response, "msg"));
        } else {
            ToastUtil.show(StoryListFragment.appContext, JsonUtil.getString(response, "msg"));
            host.handleError(JsonUtil.getString(response, "msg"));
        }

    }
}
