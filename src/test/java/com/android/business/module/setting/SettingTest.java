/*
 * Tests the settings screen: the cache size label and clearing the cache, the feedback web page,
 * and confirmed logout. The test object subscribes itself to EventBus with a handler for `Object`,
 * registered only around the logout confirm click. `events` therefore holds just what that click
 * posted.
 */
package com.android.business.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.module.main.MainActivity;
import com.android.business.testsupport.AppTest;
import com.android.business.util.AvatarCacheUtil;
import com.library.base.AppInit;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;
import com.library.base.webview.CustomWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {
    /**
     * Filled by `on` while this object is registered. A handler for `Object` receives every posted
     * event, whatever its type.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void cacheSizeShownThenCleared() throws Exception {
        // Writes 1 MiB into the image directory and 256 KiB into the cache directory, 1.25 MiB in
        // all, which the screen shows as "(1.25) MB".
        Files.write(new File(AppInit.defaultImage, "a").toPath(), new byte[1024 * 1024]);
        Files.write(new File(AppInit.defaultCache, "b").toPath(), new byte[256 * 1024]);
        Activity act = route("/business/Setting");
        TextView size = act.findViewById(R.id.tvCacheNumber);
        // The size is worked out after the screen starts, so the test polls for it.
        waitUntil("size", () -> size.getText().toString().equals("(1.25) MB"));
        act.findViewById(R.id.rlClearCache).performClick();
        waitForToast("Cache cleared");
        // After clearing, the label is empty rather than showing zero.
        assertEquals("", size.getText().toString());
        // Both directories are left with no files.
        assertEquals(0, new File(AppInit.defaultImage).list().length + new File(AppInit.defaultCache).list().length);
    }

    @Test
    public void feedbackOpensGeneralWebPage() {
        Activity act = route("/business/Setting");
        act.findViewById(R.id.rlFeedback).performClick();
        Intent intent = nextStarted();
        assertEquals(H5Key.FEEDBACK_URL, intent.getStringExtra("url"));
        // Launches the started intent to check that the web view really loaded the feedback url.
        CustomWebView web = launch(intent).findViewById(R.id.cwvWebView);
        assertEquals(H5Key.FEEDBACK_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutConfirmed() {
        login("08130000021");
        // Sets an avatar path so the test can check that logout resets it to "".
        AvatarCacheUtil.ins().saveAvatarFilePath("/avatar.jpg");
        Activity act = route("/business/Setting");
        act.findViewById(R.id.tvLogout).performClick();
        // Registers after the logout tap has opened the dialog and before the confirm tap. Only
        // what confirming posts is recorded.
        EventBus.getDefault().register(this);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipButton1).performClick();
        EventBus.getDefault().unregister(this);
        assertFalse(CacheManager.ins().isLogin());
        assertEquals("", AvatarCacheUtil.ins().getAvatarFilePath());
        // The first event posted on confirm is a logout event.
        assertFalse(((LoginStateChangedEvent) events.get(0)).isLogin());
        // Confirming logout then starts `MainActivity`.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
