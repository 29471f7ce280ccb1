/*
 * Handles the positive button of the mobile-data warning: it finishes if the package is now
 * installed, otherwise it starts the download.
 */
package com.baidu.soleagencysdk.ui;

import android.content.DialogInterface;

import com.baidu.soleagencysdk.statistics.StatisticsReporter;

class InstallClickListener implements DialogInterface.OnClickListener {
	final AgencyInstallDialog owner;

	InstallClickListener(AgencyInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatisticsReporter.report(2008);
		if (owner.isShouzhuInstalled(owner.context)) {
			owner.dismissDialog();
			owner.finishCallback();
		} else {
			owner.startDownload();
		}
	}
}
