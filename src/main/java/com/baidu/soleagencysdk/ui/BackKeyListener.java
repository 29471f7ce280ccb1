package com.baidu.soleagencysdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The install dialogs stay up until the helper app is installed: back does not close them. */
class BackKeyListener implements DialogInterface.OnKeyListener {
	BackKeyListener(AgencyInstallDialog owner) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
