/*
 * Touch listener for SiftSeek_Activity that always returns false. It therefore never consumes an
 * event, and the view's normal touch handling still runs.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.MotionEvent;
import android.view.View;

/**
 * 筛选搜索的滑动监听
 */
class SiftSeekTouchListener implements View.OnTouchListener {


    final SiftSeek_Activity activity;

    SiftSeekTouchListener(SiftSeek_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
