/*
 * Handles the positive button of the not-installed dialog. It finishes if the package is now
 * installed. Otherwise Wi-Fi starts the download, mobile data shows a data-use warning, and no
 * network shows the network dialog.
 */
package com.baidu.soleagencysdk.ui;

import android.content.DialogInterface;

import com.baidu.soleagencysdk.statistics.StatisticsReporter;
import com.baidu.soleagencysdk.util.NetworkUtils;
import com.baidu.soleagencysdk.util.WifiUtils;

class InstallNowClickListener implements DialogInterface.OnClickListener {
	final AgencyInstallDialog owner;

	InstallNowClickListener(AgencyInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatisticsReporter.report(2004);
		if (owner.isShouzhuInstalled(owner.context)) {
			owner.dismissDialog();
			owner.finishCallback();
			return;
		}
		// Wi-Fi is tested before mobile data, so a Wi-Fi connection skips the warning.
		if (WifiUtils.isWifiConnected(owner.context)) {
			owner.startDownload();
		} else {
			if (NetworkUtils.isMobileNetwork()) {
				owner.showWifiWarning();
			} else {
				StatisticsReporter.report(2005);
				owner.showNoNetwork();
			}
		}
	}
}
