/*
 * Handles two system broadcasts. When a download finishes and ApkDownloader accepts its id, the
 * file is opened in the system package installer. When a package is added, its name goes back to
 * ApkDownloader.
 */
package com.baidu.soleagencysdk.downloadapk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands finished downloads to the package installer and installed packages back to ApkDownloader. */
public class CompleteReceiver extends BroadcastReceiver {

	public interface DownloadCallback {
		void onDownloadSuccess(Object extra);

		void onInstallDone(Object extra);

		void onDownloadExtra(Object extra);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This receiver also gets completions of other downloads, so the id is checked before
		// anything is installed.
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// The installer opens only when onDownloadComplete returns true; a missing id extra
			// reads as -1.
			if (ApkDownloader.getInstance().onDownloadComplete(id)) {
				DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri apk = dm.getUriForDownloadedFile(id);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(apk, "application/vnd.android.package-archive");
					// NEW_TASK is needed to start an activity from a receiver's context, and the
					// read grant lets the installer open the content URI.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(install);
				}
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			// For a package URI, the scheme-specific part is the package name.
			ApkDownloader.getInstance().removeLoadedByPackage(intent.getData().getSchemeSpecificPart());
		}
	}
}
