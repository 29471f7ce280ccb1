/*
 * Tells whether the active network is a connected mobile-data link, using the running application
 * from AppInfo as the context.
 */
package com.baidu.soleagencysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * Null when there is no context, no connectivity service or no active network.
	 */
	static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isMobileNetwork() {
		// Gives false when AppInfo finds no running application.
		NetworkInfo info = activeNetwork(AppInfo.appContext());
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
