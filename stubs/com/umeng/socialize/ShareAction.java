// Stand-in for the sign-in and share service's share call: nothing leaves the machine; the link
// is put on the clipboard for the user to paste into the platform's app.
package com.umeng.socialize;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.umeng.socialize.c.f;

public class ShareAction {
    private final Context context;

    public ShareAction(Context context) {
        this.context = context;
    }

    public void share(f platform, String url, String imageUrl, String title, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, title + " " + text + " " + url));
    }
}
