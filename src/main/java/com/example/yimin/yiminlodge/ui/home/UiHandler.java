package com.example.yimin.yiminlodge.ui.home;

import android.os.Handler;
import android.os.Looper;

/** The home tab's handler on the main thread. */
class UiHandler extends Handler {
    UiHandler(HomeFragment home) {
        super(Looper.getMainLooper());
    }
}
