package com.baidu.soleagencysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiUtils {

	/**
	 * True when the active network found with this context is a connected Wi-Fi link; a null
	 * context gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = NetworkUtils.activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
