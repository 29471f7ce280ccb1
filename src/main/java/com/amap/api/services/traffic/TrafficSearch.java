/*
 * Runs road traffic status queries through an ITrafficSearch delegate that is chosen once, in the
 * constructor. The constructor first asks ServiceFactory to build a dynamically loaded
 * implementation by class name, passing TrafficSearchCore as the fallback class. If that yields
 * nothing, it builds TrafficSearchCore directly. Every public method forwards to that delegate,
 * and does nothing or returns null when both attempts failed. Asynchronous results go to the
 * listener registered through setOnTrafficStatusListener.
 */
package com.amap.api.services.traffic;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.ITrafficSearch;
import com.amap.api.services.internal.SdkInfoProvider;
import com.amap.api.services.internal.ServiceFactory;
import com.amap.api.services.internal.ServiceLoadException;
import com.amap.api.services.internal.TrafficSearchCore;

/**
 * <p>
 * 提供道路路况查询功能
 * </p>
 */
public class TrafficSearch {
	public static int LEVEL_1 = 1;
	public static int LEVEL_2 = 2;
	public static int LEVEL_3 = 3;
	public static int LEVEL_4 = 4;
	public static int LEVEL_5 = 5;
	public static int LEVEL_6 = 6;
	/**
	 * Stays null when both creation paths fail, which is why every public method checks it first.
	 */
	private ITrafficSearch searchWrapper;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public TrafficSearch(Context context) {     
		// 优先加载动态实现类，失败时使用内置实现
		try {
			String clsnameString = "com.amap.api.services.dynamic.TrafficSearchWrapper";
			searchWrapper = (ITrafficSearch) ServiceFactory.create(context,
					SdkInfoProvider.getSdkInfo(true), clsnameString,
					TrafficSearchCore.class, new Class[] { Context.class },
					new Object[] { context });
		} catch (ServiceLoadException e) {
			// A load failure is only printed, which leaves searchWrapper null so the built-in
			// fallback below runs.
			e.printStackTrace();
		}

		// Also covers ServiceFactory returning null without throwing.
		if (searchWrapper == null) {
			try {
				searchWrapper = new TrafficSearchCore(context);
			} catch (Exception e) {
				// If the built-in implementation fails too, the object still exists but every call
				// becomes a no-op.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置查询监听器
	 * 
	 * @param onTrafficStatusListener
	 *            监听器
	 */
	public void setOnTrafficStatusListener(
			OnTrafficStatusListener onTrafficStatusListener) {
		if (searchWrapper != null) {
			searchWrapper.setOnTrafficStatusListener(onTrafficStatusListener);
		}
	}

	/**
	 * 进行路况查询
	 * 
	 * @param query
	 *            查询条件
	 * @return 路况结果
	 * @throws AMapException
	 */
	public TrafficStatusResult queryStatus(RoadTrafficQuery query)
			throws AMapException {
		if (searchWrapper != null) {
			return searchWrapper.queryStatus(query);
		} else {
			// A null result here means there is no delegate, which differs from an AMapException
			// thrown by the delegate.
			return null;
		}
	}

	/**
	 * 进行路况查询，异步
	 * 
	 * @param query
	 *            查询条件
	 * @see OnTrafficStatusListener
	 */
	public void queryStatusAsync(RoadTrafficQuery query) {
		if (searchWrapper != null) {
			searchWrapper.queryStatusAsync(query);
		}
	}

	/**
	 * 查询结果监听器
	 *
	 */
	public interface OnTrafficStatusListener {
		/**
		 * 异步查询的回调函数
		 * 
		 * @param rTStatusResult
		 *            查询结果
		 * @param rCode
		 *            返回码
		 */
		public void onTrafficStatus(TrafficStatusResult rTStatusResult,
				int rCode);
	}

}
