// Stand-in for the app's bundled HTTP helper library (not served): real HTTP through okhttp3,
// answers delivered on the main looper.
package com.d.a.a;

import com.d.a.a.a.g;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry point: g() a form POST, d() a GET, a() the instance that cancels by tag. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static g g() {
        return new g(true);
    }

    public static g d() {
        return new g(false);
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Cancels every queued or running request sent with this tag; their callbacks are dropped. */
    public void a(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }
}
