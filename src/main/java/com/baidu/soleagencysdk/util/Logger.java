/*
 * Writes messages at debug level and throwables at warning level, all under one tag.
 */
package com.baidu.soleagencysdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "soleagency";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void log(Throwable e) {
		Log.w(TAG, e);
	}
}
