/*
 * Download callback used by AgencyInstallDialog. onDownloadSuccess only reports statistics,
 * onInstallDone closes the dialog and notifies the install listener, and onDownloadExtra does
 * nothing.
 */
package com.baidu.soleagencysdk.ui;

import com.baidu.soleagencysdk.downloadapk.CompleteReceiver;
import com.baidu.soleagencysdk.statistics.StatisticsReporter;

class DownloadEventHandler implements CompleteReceiver.DownloadCallback {
	final AgencyInstallDialog owner;

	DownloadEventHandler(AgencyInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadSuccess(Object extra) {
		StatisticsReporter.report(2010);
	}

	@Override
	public void onInstallDone(Object extra) {
        StatisticsReporter.report(2011);
		owner.dismissDialog();
		owner.finishCallback();
	}

	@Override
	public void onDownloadExtra(Object extra) {
	}
}
