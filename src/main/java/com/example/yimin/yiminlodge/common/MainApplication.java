package com.example.yimin.yiminlodge.common;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MainApplication extends Application {
    /** Where util.UserUtils keeps the logged-in user. */
    public static final String USER_PREFS = "user";
    public static final String USER_KEY = "user";
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    /** Logs the user out: the stored user is removed, so the guest token stands again. */
    public static void clearLoginState() {
        instance.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().remove(USER_KEY).apply();
    }
}
