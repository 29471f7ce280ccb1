// Stand-in for the sign-in and share service's sign-in callback (see UMShareAPI).
package com.umeng.socialize;

import com.umeng.socialize.c.f;

import java.util.Map;

public interface UMAuthListener {
    void onStart(f platform);

    void onComplete(f platform, int action, Map<String, String> data);

    void onError(f platform, int action, Throwable t);

    void onCancel(f platform, int action);
}
