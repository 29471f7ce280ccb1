/*
 * Keeps MyChangePass_Activity's send-code button disabled while a resend wait runs. Each tick
 * shows the whole seconds left: millisUntilFinished / 1000, so 59500 ms shows 59. On finish, the
 * button is clickable again with its send label.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.CountDownTimer;

import com.example.yimin.yiminlodge.R;

class ResendCodeCountDown extends CountDownTimer
{

    final MyChangePass_Activity activity;

    @Override
    public void onFinish()
    {
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setText(activity.getResources().getString(R.string.fasongyanzheng));
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setText(activity.getResources().getString(R.string.app_user_resendantucode) + (millisUntilFinished / 1000L) + activity.getResources().getString(R.string.miao));
    }

    ResendCodeCountDown(MyChangePass_Activity myChangePassActivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = myChangePassActivity;
    }
}
