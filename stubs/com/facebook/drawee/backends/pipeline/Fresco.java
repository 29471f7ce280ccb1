// Stand-in for the image-loading library's entry point (no served version runs under this host).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.controller.AbstractDraweeController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds the threads that fetch images for SimpleDraweeView. */
public class Fresco {
    private static ExecutorService loader;

    public static void initialize(Context context) {
        loader();
    }

    public static synchronized ExecutorService loader() {
        if (loader == null) {
            loader = Executors.newFixedThreadPool(2);
        }
        return loader;
    }

    public static AbstractDraweeController.Builder newDraweeControllerBuilder() {
        return new AbstractDraweeController.Builder();
    }
}
