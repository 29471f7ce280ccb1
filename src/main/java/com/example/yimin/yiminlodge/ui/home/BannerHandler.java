/*
 * Each message moves vp_banner to the fragment's rotationIndex and posts bannerTicker again 4000
 * ms later, which sends the next message, so the rotation repeats every four seconds.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

    final HomeFragment home;

    BannerHandler(HomeFragment home) {
        super();
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        home.bannerHandler.postDelayed(home.bannerTicker, 4000);
        home.vp_banner.setCurrentItem(home.rotationIndex);
    }
}
