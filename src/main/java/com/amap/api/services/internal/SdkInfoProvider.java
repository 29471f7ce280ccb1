package com.amap.api.services.internal;

public class SdkInfoProvider {
	/** Names the search SDK and whether a dynamically loaded implementation may be used. */
	public static String getSdkInfo(boolean dynamic) {
		return "services;dynamic=" + dynamic;
	}
}
