/*
 * Handles the button on the waiting dialog: it finishes if the package is now installed, or else
 * shows a short toast and keeps the dialog open.
 */
package com.baidu.soleagencysdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class RecheckClickListener implements View.OnClickListener {
	final AgencyInstallDialog owner;

	RecheckClickListener(AgencyInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShouzhuInstalled(owner.context)) {
			owner.dismissDialog();
			owner.finishCallback();
		} else {
			// Prefers the dialog's context for the toast and falls back to the stored context when
			// no dialog is held.
			Context context = owner.dialog != null ? owner.dialog.getContext() : owner.context;
			Toast.makeText(context, "未检测到百度手机助手", Toast.LENGTH_SHORT).show();
		}
	}
}
