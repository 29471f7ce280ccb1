package com.baidu.app.context;

import android.content.Context;

class ContextDelegate {

    /** The package the context runs in, or null without a context. */
    static String resolve(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
