/*
 * Thin reads and writes on a named SharedPreferences file opened in private mode on each call.
 */
package com.example.yimin.yiminlodge.util;

import android.content.Context;

public class PrefsUtil {
    public static boolean getBoolean(Context context, String prefsName, String key, boolean def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static String getString(Context context, String prefsName, String key) {
        // A missing key reads as "".
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        // apply() commits in memory at once and writes to disk in the background.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
