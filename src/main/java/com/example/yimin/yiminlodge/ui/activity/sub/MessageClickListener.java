/*
 * Opens XiTongMsg_Activity from MyMessage_Activity and hides the system-message dot, so the dot is
 * gone once the tap is handled, whatever the opened screen does.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener
{
    final MyMessage_Activity activity;

    MessageClickListener(MyMessage_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity.context, XiTongMsg_Activity.class));
        activity.systemMsgDot.setVisibility(View.GONE);
    }
}
