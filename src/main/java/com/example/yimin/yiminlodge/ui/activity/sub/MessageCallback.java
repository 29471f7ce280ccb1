/*
 * Handles the message-list reply for MyMessage_Activity and always dismisses its loading dialog.
 * On status 200 it hides the empty-state view and passes the raw reply to showMessages. On status
 * 1900 it shows that view and the reply's msg.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.view.View;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class MessageCallback extends com.d.a.a.b.f
{
    final MyMessage_Activity activity;
    final Context context;

    MessageCallback(MyMessage_Activity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        ToastUtil.show(context, "错误");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(String response, int id)
    {
        // The dialog is dismissed before the status check, so it closes on every reply; any status
        // other than 200 or 1900 changes nothing else.
        activity.loadingDialog.dismiss();
        if (JsonUtil.getString(response, "status").equals("200"))
        {
            activity.noDataView.setVisibility(View.GONE);
            activity.showMessages(response);
        }
        else if (JsonUtil.getString(response, "status").equals("1900"))
        {
        	activity.noDataView.setVisibility(View.VISIBLE);
            ToastUtil.show(context, JsonUtil.getString(response, "msg"));
        }
    }
}
