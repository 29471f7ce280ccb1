/*
 * Counts down the time left to pay for an order in LookList_Activity. Each tick writes the
 * remaining milliseconds, formatted by UserUtils.formatTime, into tvTime. On finish, both texts
 * switch to the expired-order strings. The length and tick interval come from the constructor.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.CountDownTimer;
import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.UserUtils;

class OrderCountDownTimer extends CountDownTimer
{

    final LookList_Activity activity;

    @Override
    public void onFinish()
    {
        activity.tvPayContent.setText(activity.getResources().getString(R.string.dingdanshixiao));
        activity.tvTime.setText(activity.getResources().getString(R.string.dingdanshixiaoqing));
        // The pay area is hidden once time runs out.
        activity.payLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        activity.tvTime.setText(UserUtils.formatTime(millisUntilFinished));
    }

    /**
     * millisInFuture and countDownInterval go straight to CountDownTimer.
     */
    OrderCountDownTimer(LookList_Activity lookListActivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = lookListActivity;
    }
}
