/*
 * Keeps the logged-in user as Gson JSON, plus a real name, push text and push state, in the
 * private "cache_manager" preferences reached through AppInit's context. A user counts as logged
 * in when the stored user has a non-empty uid. logout removes the user and the real name but keeps
 * the push entries. cleanCache empties the image and cache folders recursively without removing
 * the folders.
 */
package com.library.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.business.bean.UserBean;
import com.google.gson.Gson;
import com.library.base.AppInit;

import java.io.File;

/**
 * Stored app state (SharedPreferences): the logged-in user as JSON, the real name, the push text
 * and state; also empties the cache folders.
 */
public class CacheManager {
    private static final String USER = "user", USER_NAME = "user_name", TEXT_PUSH = "text_push", PUSH_STATE = "push_state";
    private static final CacheManager INSTANCE = new CacheManager();
    private final Gson gson = new Gson();

    public static CacheManager ins() {
        return INSTANCE;
    }

    /**
     * Fetched on every call through AppInit's context, so AppInit.init must have run first.
     */
    private SharedPreferences sp() {
        return AppInit.getContext().getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    public void saveUserInfo(UserBean user) {
        sp().edit().putString(USER, gson.toJson(user)).apply();
    }

    public UserBean getLoginUser() {
        String json = sp().getString(USER, null);
        // Returns null when no user has been saved.
        return json == null ? null : gson.fromJson(json, UserBean.class);
    }

    /**
     * The logged-in user's uid, null when logged out.
     */
    public String getUid() {
        UserBean user = getLoginUser();
        return user == null ? null : user.getUid();
    }

    /**
     * The real name, else the logged-in user's name.
     */
    public String getUserName() {
        String name = sp().getString(USER_NAME, null);
        UserBean user = getLoginUser();
        // An empty or missing stored real name falls back to the stored user's name; with no user
        // saved, the stored value itself is returned, which may be null or empty.
        return TextUtils.isEmpty(name) && user != null ? user.getUserName() : name;
    }

    public void setUserName(String name) {
        sp().edit().putString(USER_NAME, name).apply();
    }

    public void logout() {
        sp().edit().remove(USER).remove(USER_NAME).apply();
    }

    /**
     * Deletes everything inside the two cache folders.
     */
    public void cleanCache() {
        deleteContents(new File(AppInit.defaultImage));
        deleteContents(new File(AppInit.defaultCache));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion
        // there.
        if (files == null) return;
        for (File file : files) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            deleteContents(file);
            file.delete();
        }
    }

    public String getTextPush() {
        return sp().getString(TEXT_PUSH, null);
    }

    public void setTextPush(String text) {
        sp().edit().putString(TEXT_PUSH, text).apply();
    }

    public void savePushState(String state) {
        sp().edit().putString(PUSH_STATE, state).apply();
    }

    public String getPushState() {
        return sp().getString(PUSH_STATE, null);
    }
}
