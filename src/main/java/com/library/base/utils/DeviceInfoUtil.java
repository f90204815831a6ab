/*
 * Gathers the model, brand, OS release, ParamConfig's device id and two caller-given extras into
 * one JSONObject.
 */
package com.library.base.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the device as JSON for the config call.
 */
public class DeviceInfoUtil {
    private static final DeviceInfoUtil INSTANCE = new DeviceInfoUtil();

    /**
     * The context is ignored; every call returns the same instance.
     */
    public static DeviceInfoUtil getInstance(Context context) {
        return INSTANCE;
    }

    public JSONObject getDeviceInfo(Context context, String extra1, String extra2) {
        JSONObject info = new JSONObject();
        try {
            // In org.json, a put with a null value removes the key, so a null extra is left out of
            // the object.
            info.put("model", Build.MODEL)
                    .put("brand", Build.BRAND)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("deviceId", ParamConfig.getDeviceId())
                    .put("extra1", extra1)
                    .put("extra2", extra2);
        } catch (JSONException e) {
            // A JSONException is only printed, and the object built up to that point is still
            // returned.
            e.printStackTrace();
        }
        return info;
    }
}
