/*
 * Builds the helper-app download address from a base address and the app id and key set earlier
 * through the static setters.
 */
package com.baidu.soleagencysdk.config;

public class AppConfig {

	private static final String DOWNLOAD_BASE = System.getProperty("soleagency.download", "http://127.0.0.1:8089/");

	private static String appId;
	private static String appKey;

	public static void setAppId(String id) {
		appId = id;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	/**
	 * Call setAppId and setAppKey first; an unset value appears in the query as the text null.
	 */
	public static String getDownloadUrl() {
		return DOWNLOAD_BASE + "appsearch.apk?appid=" + appId + "&appkey=" + appKey;
	}
}
