/*
 * Waits on a background thread, then posts a message to MinSuDetailAty's handler so that the UI
 * change runs on the handler's thread.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

class HideMessageThread extends Thread
{

    final MinSuDetailAty activity;

    @Override
    public void run()
    {
        super.run();
        try
        {
            // after 15 seconds the handler hides the weather view
            sleep(15000L);
            activity.handler.sendEmptyMessage(11);
            return;
        }
        catch(InterruptedException interruptedexception)
        {
            // If the sleep is interrupted, no message is sent and the weather view stays.
            interruptedexception.printStackTrace();
        }
    }

    HideMessageThread(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
