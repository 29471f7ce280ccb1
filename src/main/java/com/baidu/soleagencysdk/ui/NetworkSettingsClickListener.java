/*
 * Handles the button on the no-network dialog. It is a View listener, so the dialog stays open
 * unless dismissed here. When a network is now up, it closes the dialog and downloads or warns;
 * otherwise it opens Wi-Fi settings and leaves the dialog for the next tap.
 */
package com.baidu.soleagencysdk.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.baidu.soleagencysdk.statistics.StatisticsReporter;
import com.baidu.soleagencysdk.util.NetworkUtils;
import com.baidu.soleagencysdk.util.WifiUtils;

class NetworkSettingsClickListener implements View.OnClickListener {
	final AgencyInstallDialog owner;

	NetworkSettingsClickListener(AgencyInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StatisticsReporter.report(2006);

		if (WifiUtils.isWifiConnected(owner.context)) {
			owner.dismissDialog();
			owner.startDownload();
		} else {
			if (NetworkUtils.isMobileNetwork()) {
				owner.dismissDialog();
				owner.showWifiWarning();
			} else {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				owner.context.startActivity(intent);
			}
		}
	}
}
