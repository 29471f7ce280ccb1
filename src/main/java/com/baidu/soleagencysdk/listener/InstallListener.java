/*
 * Callback run once the helper app is installed; it carries no arguments.
 */
package com.baidu.soleagencysdk.listener;

public interface InstallListener {
	void onInstalled();
}
