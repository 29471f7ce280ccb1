/*
 * Handles MyChangePass_Activity's password-reset request. Both overloads dismiss progressDialog
 * first, and the exception overload shows a fixed failure string. A "200" status shows success and
 * finishes the screen. Any other status shows the server's "msg" and leaves the form open.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class ResetPasswordCallback extends com.d.a.a.b.f
{

    final MyChangePass_Activity activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        Log.i("QZW", "re==" + e.toString());
        activity.progressDialog.dismiss();
        ToastUtil.show(activity.thisActivity, activity.getResources().getString(R.string.chongzhimima));
    }

    @Override
    public void a(String response, int id)
    {
        Log.i("QZW", "re==" + response);
        activity.progressDialog.dismiss();
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            ToastUtil.show(activity.thisActivity, activity.getResources().getString(R.string.chongzhichenggong));
            activity.thisActivity.finish();
            return;
        } else
        {
            ToastUtil.show(activity.thisActivity, JsonUtil.getValue(response, "msg"));
            return;
        }
    }

    ResetPasswordCallback(MyChangePass_Activity myChangePassActivity)
    {
        activity = myChangePassActivity;
    }
}
