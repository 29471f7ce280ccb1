package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.CountDownTimer;
import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.UserUtils;

/**
 * Order countdown on LookList_Activity. Each tick shows the time left; at the end the order is
 * shown as expired.
 */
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
    public void onTick(long l)
    {
        activity.tvTime.setText(UserUtils.formatTime(l));
    }

    OrderCountDownTimer(LookList_Activity lookListActivity, long l, long l1)
    {
        // l is the total time and l1 the tick interval, both in milliseconds.
        super(l, l1);
        activity = lookListActivity;
    }
}
