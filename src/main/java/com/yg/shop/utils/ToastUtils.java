/*
 * Resolves a Context once, then shows a short toast at once on the main thread or posts it through
 * a lazily created, class-wide main-looper Handler.
 */
package com.yg.shop.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yg.shop.EnjoyshopApplication;

/**
 * 可在任意线程调用的 Toast：在主线程直接显示，在其它线程投递到主线程显示。
 */
public class ToastUtils {

    private static Handler sMainHandler;

    private ToastUtils() {
    }

    public static void showSafeToast(Context context, final String msg) {
        // The application context is preferred so a toast posted from a background thread does not
        // keep an Activity reachable until it runs.
        Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx == null) {
            // Falls back to the given context itself, then to the application-wide one when no
            // context was given.
            ctx = context != null ? context : EnjoyshopApplication.sContext;
        }
        if (ctx == null) {
            return;
        }
        final Context toastContext = ctx;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Creation happens under the class lock so concurrent background callers end up with one
        // Handler.
        synchronized (ToastUtils.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
