/*
 * Every public call goes through show, which drops null or empty text and builds the toast with
 * the application context.
 */
package com.library.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.base.AppInit;

/**
 * Toasts that may be asked for from any thread; off the main thread they are posted to it.
 */
public class ToastUtil {
    public static void showShortSafe(int resId) {
        show(AppInit.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) return;
        Runnable toast = () -> Toast.makeText(AppInit.getContext(), text, duration).show();
        // A thread with no looper gets null from myLooper, so it also takes the post branch; a new
        // main-thread Handler is made on each such call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
