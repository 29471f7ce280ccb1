package com.example.yimin.yiminlodge.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.MainApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The logged-in user (UserBean.User as JSON) and a few stored page values, kept in SharedPreferences. */
public class UserUtils {
    private static final String PREFS = MainApplication.USER_PREFS;

    /** The stored user, null when nobody is logged in. */
    public static UserBean.User getUser(Context context) {
        String json = PrefsUtil.getString(context, PREFS, MainApplication.USER_KEY);
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, UserBean.User.class);
    }

    /** Stores the user of a log-in or profile answer {status, msg, data:{user:{...}}}. */
    public static void saveUser(String response, Context context) {
        UserBean bean = JsonUtil.fromJson(response, UserBean.class);
        PrefsUtil.putString(context, PREFS, MainApplication.USER_KEY, JsonUtil.toJson(bean.getData().getUser()));
    }

    /** Logs the user out: the stored user is removed, so the guest token stands again. */
    public static void clearUser(Context context) {
        PrefsUtil.putString(context, PREFS, MainApplication.USER_KEY, "");
    }

    public static String getWhoHtml(Context context) {
        return PrefsUtil.getString(context, PREFS, "whoHtml");
    }

    public static void saveWhoHtml(Context context, String html) {
        PrefsUtil.putString(context, PREFS, "whoHtml", html);
    }

    public static void saveAddress(Context context, String address) {
        PrefsUtil.putString(context, PREFS, "address", address);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a server time "yyyy-MM-dd HH:mm:ss". */
    public static Long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** A remaining time as mm:ss. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
