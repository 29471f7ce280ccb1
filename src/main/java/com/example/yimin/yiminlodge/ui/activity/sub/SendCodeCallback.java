/*
 * Handles MyChangePass_Activity's verification-code request. After a "200" status it starts the
 * activity's countDownTimer and leaves the button as it is. On an exception or any other status,
 * the button is made clickable at once and a toast is shown.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class SendCodeCallback extends com.d.a.a.b.f
{

    final MyChangePass_Activity activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        Log.i("QZW", "re==" + e.toString());
        activity.sendCodeButton.setClickable(true);
        ToastUtil.show(activity.thisActivity, activity.getResources().getString(R.string.fasongshibaiqing));
    }

    @Override
    public void a(String response, int id)
    {
        Log.i("QZW", "re==" + response);
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            ToastUtil.show(activity.thisActivity, activity.getResources().getString(R.string.yanzhengmafasong));
            // countDownTimer must exist on the activity before this reply arrives, because it is
            // used here without a check.
            activity.countDownTimer.start();
            return;
        } else
        {
            activity.sendCodeButton.setClickable(true);
            ToastUtil.show(activity.thisActivity, JsonUtil.getValue(response, "msg"));
            return;
        }
    }

    SendCodeCallback(MyChangePass_Activity myChangePassActivity)
    {
        activity = myChangePassActivity;
    }
}
