package com.library.base.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Tells a fast repeat tap on the same view.
 */
public class XClickUtil {
    private static final long INTERVAL_MS = 500;
    private static WeakReference<View> lastView = new WeakReference<>(null);
    private static long lastTime;

    /**
     * True when the same view was clicked less than 500 ms ago; a click on another view is not.
     */
    public static synchronized boolean isFastDoubleClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastView.get() == v && now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastView = new WeakReference<>(v);
        lastTime = now;
        return false;
    }
}
