// Stands in for the Umeng analytics SDK (MobclickAgent); it records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page statistics hooks; this stand-in sends no data anywhere.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
