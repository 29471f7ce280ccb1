package com.baidu.soleagencysdk.util;

import android.content.Context;

public class AppInfo {

	/** The running application, for the helpers whose callers hand in no Context. */
	static Context appContext() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAppName() {
		Context context = appContext();
		return context == null ? "" : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
