/*
 * Gates the host app on a required installed package. show first loads an app id and key from
 * manifest meta-data, then either calls the listener's onInstalled at once or opens a chain of
 * modal dialogs offering a download. The listener classes in this package drive that chain through
 * the package-private context, dialog, show*, startDownload, dismissDialog and finishCallback
 * members. finishCallback clears the listener after calling it, so onInstalled fires at most once
 * per show.
 */
package com.baidu.soleagencysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.baidu.soleagencysdk.config.AppConfig;
import com.baidu.soleagencysdk.downloadapk.ApkDownloader;
import com.baidu.soleagencysdk.downloadapk.CompleteReceiver;
import com.baidu.soleagencysdk.listener.InstallListener;
import com.baidu.soleagencysdk.statistics.StatisticsReporter;
import com.baidu.soleagencysdk.util.AppInfo;
import com.baidu.soleagencysdk.util.BytesUtils;
import com.baidu.soleagencysdk.util.Logger;

import java.security.MessageDigest;

public class AgencyInstallDialog {

	/**
	 * Shared with the listener classes, which use it for checks, downloads and settings intents;
	 * release sets it to null.
	 */
	Context context;
	/**
	 * Holds the most recently shown dialog, which dismissDialog closes.
	 */
	AlertDialog dialog;
	private InstallListener callback;

	/**
	 * Missing credentials end the flow on an error dialog, and the listener is not called.
	 */
	public void show(Context context, InstallListener callback) {
		this.context = context;
		this.callback = callback;
		if (!loadAppCredentials(context)) {
			showAppIdError();
			return;
		}
		StatisticsReporter.report(2001);
		if (isShouzhuInstalled(context)) {
			StatisticsReporter.report(2002);
			finishCallback();
		} else {
			StatisticsReporter.report(2003);
			showNotInstalled();
		}
	}

	/**
	 * Acts only for the same context that called show, so a release from any other context leaves
	 * the dialog and listener in place.
	 */
	public void release(Context context) {
		if (context == this.context) {
			dismissDialog();
			callback = null;
			this.context = null;
		}
	}

	/**
	 * Clearing the listener keeps repeated calls, from a click listener and from the download
	 * handler, from notifying twice.
	 */
	final void finishCallback() {
		if (callback != null) {
			callback.onInstalled();
			callback = null;
		}
	}

	/**
	 * Numeric meta-data values are turned into strings with toString; both must be non-null and
	 * non-empty, and any exception, such as null metaData when the manifest has none, yields
	 * false.
	 */
	private boolean loadAppCredentials(Context context) {
		boolean ret = false;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			Object oId = info.metaData.get("BDAPPID");
			Object oKey = info.metaData.get("BDAPPKEY");
			String id = oId != null ? oId.toString() : null;
			String key = oKey != null ? oKey.toString() : null;

			if (isBlank(id) || isBlank(key)) {
				Logger.log("not found appid & appkey in meta-data");
			} else {
				AppConfig.setAppId(id);
				AppConfig.setAppKey(key);
				ret = true;
			}
		} catch (Exception e) {
			Logger.log("failed to find appid & appkey in meta-data, with exception :");
			Logger.log(e);
		}
		return ret;
	}

	private boolean isBlank(String conn) {
		return conn == null || conn.isEmpty();
	}

	/**
	 * getPackageInfo throws when the package is absent, which is caught and gives false; otherwise
	 * the MD5 of the first signature, as hex, is compared case-insensitively.
	 */
	final boolean isShouzhuInstalled(Context context) {
		boolean ret = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo("com.baidu.appsearch", PackageManager.GET_SIGNATURES | PackageManager.GET_ACTIVITIES);
			// The installed package only counts if its signing certificate matches the expected digest.
			if (info != null && !"C2B0B497D0389E6DE1505E7FD8F4D539".isEmpty()) {
				byte[] sign = info.signatures[0].toByteArray();
				byte[] digest = MessageDigest.getInstance("MD5").digest(sign);
				String signHex = BytesUtils.toHex(digest, 0, digest.length);
				ret = "C2B0B497D0389E6DE1505E7FD8F4D539".equalsIgnoreCase(signHex);
			} else {
				if (info != null) {
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("failed to find shouzhu installed, with exception :");
			Logger.log(e);
		}
		return ret;
	}

	private AlertDialog.Builder newDialogBuilder() {
		return new AlertDialog.Builder(context);
	}

	/**
	 * The dialog cannot be cancelled by touch or the cancel path, and key events go to
	 * BackKeyListener.
	 */
	private AlertDialog showDialog(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.show();
		this.dialog = dialog;
		return dialog;
	}

	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void showAppIdError() {
		AlertDialog.Builder builder = newDialogBuilder();
		builder.setTitle("接入失败");
		builder.setMessage("无法找到接入的APPID信息");
		showDialog(builder);
	}

	private void showNotInstalled() {
		AlertDialog.Builder builder = newDialogBuilder();
		builder.setMessage(AppInfo.getAppName() + "为百度手机助手独家合作应用，您的设备中并未检测到百度手机助手，无法使用本应用");
		builder.setPositiveButton("立即安装", createInstallNowListener());
		showDialog(builder);
	}

	private void showInstallDone() {
		AlertDialog.Builder builder = newDialogBuilder();
		builder.setMessage("请安装百度手机助手后，继续使用");
		builder.setPositiveButton("已完成安装", null);
		// The listener is swapped in after show because getButton returns null before then; a View
		// listener does not auto-dismiss, so the dialog stays up while the package is still
		// missing.
		showDialog(builder).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(createRecheckListener());
	}

	final void showWifiWarning() {
		StatisticsReporter.report(2007);

		AlertDialog.Builder builder = newDialogBuilder();
		builder.setMessage("未使用wifi联网，下载百度手机助手将使用数据流量");
		builder.setPositiveButton("继续下载", createContinueDownloadListener());
		showDialog(builder);
	}

	final void showNoNetwork() {
		AlertDialog.Builder builder = newDialogBuilder();
		builder.setMessage("设备未联网，请联网下载百度手机助手");
		builder.setPositiveButton("网络配置", null);
		// Set after show for the same reason, so the dialog stays open while the user visits
		// settings.
		showDialog(builder).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(createNetworkSettingsListener());
	}

	private DialogInterface.OnClickListener createContinueDownloadListener() {
		return new InstallClickListener(this);
	}

	private DialogInterface.OnClickListener createInstallNowListener() {
		return new InstallNowClickListener(this);
	}

	private View.OnClickListener createNetworkSettingsListener() {
		return new NetworkSettingsClickListener(this);
	}

	private View.OnClickListener createRecheckListener() {
		return new RecheckClickListener(this);
	}

	/**
	 * The waiting dialog is shown before the download is queued; the download is stored under the
	 * required package name, and extra is null.
	 */
	final void startDownload() {
		showInstallDone();
		StatisticsReporter.report(2009);
		ApkDownloader.getInstance().enqueue(context, AppConfig.getDownloadUrl(), "com.baidu.appsearch", createDownloadCallback(), null);
	}

	private CompleteReceiver.DownloadCallback createDownloadCallback() {
		return new DownloadEventHandler(this);
	}
}
