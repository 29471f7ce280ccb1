package com.autonavi.map.render.util;

import android.content.Context;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The host app's version name, or "" when it has none. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
