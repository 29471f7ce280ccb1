package com.example.yimin.yiminlodge.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MainApplication extends Application {
    /** Where util.UserUtils keeps the logged-in user. */
    public static final String USER_PREFS = "user";
    public static final String USER_KEY = "user";
    private static MainApplication instance;
    /** The screens that are open (BaseActivity adds and removes itself). */
    public final List<Activity> openScreens = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    /** Closes the screens that are open, so the ones the caller opens next stand alone; the user stays logged in. */
    public static void clearLoginState() {
        for (Activity screen : new ArrayList<>(instance.openScreens)) screen.finish();
    }
}
