// Stand-in for the sign-in and share service (a vendor service): nothing leaves the machine. No
// platform account can be reached here, so a sign-in ends in onError; a sign-out completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.c.f;

import java.util.Collections;

public class UMShareAPI {
    public static final int ACTION_SIGN_IN = 0;
    public static final int ACTION_SIGN_OUT = 1;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void signIn(Activity activity, f platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_SIGN_IN, new IllegalStateException(platform + " sign-in is not reachable here"));
    }

    public void signOut(Activity activity, f platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_SIGN_OUT, Collections.<String, String>emptyMap());
    }

    /** Results of the service's own screens; this stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
