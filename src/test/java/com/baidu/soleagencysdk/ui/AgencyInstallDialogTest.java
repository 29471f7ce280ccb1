package com.baidu.soleagencysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.soleagencysdk.downloadapk.CompleteReceiver;
import com.baidu.soleagencysdk.listener.InstallListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AgencyInstallDialogTest {
	private Activity activity;
	private final boolean[] installed = new boolean[1];
	private final InstallListener listener = new InstallListener() {
		@Override
		public void onInstalled() {
			installed[0] = true;
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void withCredentials() {
		Bundle meta = new Bundle();
		meta.putString("BDAPPID", "1001");
		meta.putString("BDAPPKEY", "key");
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void installHelperApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.baidu.appsearch";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.signatures = new Signature[] {new Signature("0102030405")};
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void clickInstallNow() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void missingAppIdShowsTheAccessError() {
		new AgencyInstallDialog().show(activity, listener);
		assertEquals("无法找到接入的APPID信息", latestMessage());
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		assertFalse(installed[0]);
	}

	@Test
	public void helperAppWithAnotherSignatureCountsAsNotInstalled() {
		withCredentials();
		installHelperApp();
		new AgencyInstallDialog().show(activity, listener);
		assertTrue(latestMessage().contains("未检测到百度手机助手"));
		assertFalse(installed[0]);
	}

	@Test
	public void notInstalledOnMobileDataWarnsOfTheCost() {
		withCredentials();
		network(ConnectivityManager.TYPE_MOBILE);
		new AgencyInstallDialog().show(activity, listener);
		clickInstallNow();
		assertEquals("未使用wifi联网，下载百度手机助手将使用数据流量", latestMessage());
	}

	@Test
	public void notInstalledWithoutNetworkOpensTheWifiSettings() {
		withCredentials();
		network(-1);
		new AgencyInstallDialog().show(activity, listener);
		clickInstallNow();
		assertEquals("设备未联网，请联网下载百度手机助手", latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void downloadOnWifiThenInstallReportsInstalled() {
		withCredentials();
		network(ConnectivityManager.TYPE_WIFI);
		new AgencyInstallDialog().show(activity, listener);
		clickInstallNow();
		assertEquals("请安装百度手机助手后，继续使用", latestMessage());
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		Cursor cursor = dm.query(new DownloadManager.Query());
		cursor.moveToFirst();
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(dm).getRequest(id))).setStatus(DownloadManager.STATUS_SUCCESSFUL);

		CompleteReceiver receiver = new CompleteReceiver();
		receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(installed[0]);
		receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.baidu.appsearch")));
		assertTrue(installed[0]);
	}
}
