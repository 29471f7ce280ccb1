// Stand-in for the vendor update service: it downloads nothing, so a check answers with update
// info and no install path, and the app's own version query decides.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class c_2 {
    /** Checks for an update; the callback is told on the main thread. */
    public static void a(Context context, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new AppUpdateInfo(), new b_2(null));
            }
        });
    }

    /** Hands a downloaded package to the system installer. */
    public static void a(Context context, String installPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(installPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
