/*
 * Handles the reply to a submission from MyIdea_Activity. On status 200 it shows a fixed string
 * resource and closes the activity; otherwise it shows the reply's msg.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

final class IdeaCallback extends com.d.a.a.b.f
{
    final Context context;

    IdeaCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        ToastUtil.show(this.context, "错误");
    }

    @Override
    public void a(String response, int id)
    {
        if (JsonUtil.getString(response, "status").equals("200"))
        {
            // The cast that follows needs the context passed in to be a MyIdea_Activity; any other
            // context throws ClassCastException there.
            ToastUtil.show(this.context, this.context.getString(R.string.nindebaoguiyijian));
            ((MyIdea_Activity)this.context).finish();
        }
        else
        {
            ToastUtil.show(this.context, JsonUtil.getString(response, "msg"));
        }
    }
}
