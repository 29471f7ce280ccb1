/*
 * Shows AgencyInstallDialog in a freshly set-up activity with no app id configured. Through
 * Robolectric's latest alert dialog, it checks that the access-error text appears, the dialog
 * can't be cancelled and the install listener never fires.
 */
package com.baidu.soleagencysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.soleagencysdk.listener.InstallListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AgencyInstallDialogTest {
	private Activity activity;
	/**
	 * A one-slot array, because the anonymous listener can only change state it reaches through a
	 * final reference.
	 */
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

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void missingAppIdShowsTheAccessError() {
		new AgencyInstallDialog().show(activity, listener);
		assertEquals("无法找到接入的APPID信息", latestMessage());
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		assertFalse(installed[0]);
	}
}
