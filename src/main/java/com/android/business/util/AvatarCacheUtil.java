/*
 * Stores and reads one photo path under a fixed key in the private "business_user" preferences
 * file, through a single shared instance.
 */
package com.android.business.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.base.AppInit;

/**
 * Keeps the avatar photo path in SharedPreferences.
 */
public class AvatarCacheUtil {

    private static final String KEY_AVATAR = "avatar_path";
    private static final AvatarCacheUtil INSTANCE = new AvatarCacheUtil();

    public static AvatarCacheUtil ins() {
        return INSTANCE;
    }

    /**
     * Fetched from the application context on each call, so the instance holds no Context.
     */
    private SharedPreferences prefs() {
        return AppInit.getContext().getSharedPreferences("business_user", Context.MODE_PRIVATE);
    }

    public void saveAvatarFilePath(String path) {
        prefs().edit().putString(KEY_AVATAR, path).apply();
    }

    public String getAvatarFilePath() {
        // Returns an empty string when nothing has been saved.
        return prefs().getString(KEY_AVATAR, "");
    }
}
