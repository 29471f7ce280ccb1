/*
 * Reports an event by its code, only by writing it to the debug log.
 */
package com.baidu.soleagencysdk.statistics;

import com.baidu.soleagencysdk.util.Logger;

public class StatisticsReporter {

	public static void report(int code) {
		Logger.log("event " + code);
	}
}
