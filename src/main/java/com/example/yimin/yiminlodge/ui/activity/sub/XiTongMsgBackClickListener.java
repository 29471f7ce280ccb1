/*
 * Click handler for XiTongMsg_Activity that opens MainActivity first and then finishes the message
 * screen.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

import com.example.yimin.yiminlodge.MainActivity;

class XiTongMsgBackClickListener implements View.OnClickListener {
    final XiTongMsg_Activity activity;

    XiTongMsgBackClickListener(XiTongMsg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(MainActivity.class, null);
        activity.finish();
    }
}
