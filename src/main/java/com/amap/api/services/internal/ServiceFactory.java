package com.amap.api.services.internal;

import android.content.Context;

public class ServiceFactory {

	/** Builds className if it can be loaded, else the built-in fallback, with the given constructor. */
	public static Object create(Context context, String sdkInfo, String className, Class<?> fallback,
			Class<?>[] ctorTypes, Object[] ctorArgs) throws ServiceLoadException {
		Class<?> type;
		try {
			type = Class.forName(className);
		} catch (ClassNotFoundException e) {
			type = fallback;
		}
		try {
			return type.getConstructor(ctorTypes).newInstance(ctorArgs);
		} catch (Exception e) {
			throw new ServiceLoadException(sdkInfo + ": cannot build " + type.getName(), e);
		}
	}
}
