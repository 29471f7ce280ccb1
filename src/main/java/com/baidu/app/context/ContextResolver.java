/*
 * Exposes a static entry point that passes a Context to ContextDelegate and returns its String
 * result.
 */
package com.baidu.app.context;

import android.content.Context;

public class ContextResolver {

    private static final boolean DEBUG = false;
    private static final String TAG = ContextResolver.class.getSimpleName();

    /**
     * No work happens here, so the result and null handling are whatever ContextDelegate.resolve
     * does.
     */
    public static String resolve(Context context) {
        return ContextDelegate.resolve(context);
    }
}
