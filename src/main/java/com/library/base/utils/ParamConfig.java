/*
 * Gives a device id for requests: the system ANDROID_ID when it is non-empty, or else a random
 * UUID kept in the private preferences file "param_config" under "device_id".
 */
package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.library.base.AppInit;

import java.util.UUID;

/**
 * Request parameters that come from the device.
 */
public class ParamConfig {
    /**
     * ANDROID_ID, or a random id made once and kept.
     */
    public static String getDeviceId() {
        Context context = AppInit.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences sp = context.getSharedPreferences("param_config", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but later reads in this process get the new value
            // from the same SharedPreferences at once.
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
