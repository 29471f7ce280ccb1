/*
 * Handler for MinSuDetailAty that hides weatherLayout for every message it gets, whatever its what
 * code. HideMessageThread posts to it after its delay.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MinSuDetailHandler extends Handler
{

    final MinSuDetailAty activity;

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.weatherLayout.setVisibility(View.GONE);
    }

    MinSuDetailHandler(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
