/*
 * Tests the account activation screen under Robolectric. `activate` fills in the phone number and
 * the agreement box, then taps the activate button. `codeDialog` waits for the image code dialog
 * and checks it, and `enter` types a code into it. The right code comes from
 * `LenderServer.codeFor`, called with the id the activity keeps in its `imageCodeId` field.
 * `codeDialog` waits until that field differs from the id it is given, so each call passes the id
 * seen before it. `Events` records login state events posted on EventBus while a test has it
 * registered.
 */
package com.android.business.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.testsupport.AppTest;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.LenderServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ActivateAccountTest extends AppTest {

    /**
     * Holds the `isLogin` value of each `LoginStateChangedEvent`, in the order posted, while
     * registered on the default EventBus.
     */
    public static class Events {
        final List<Boolean> logins = new ArrayList<>();

        @Subscribe
        public void on(LoginStateChangedEvent event) {
            logins.add(event.isLogin());
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads the activity's private `imageCodeId` by reflection. It is null before the first image
     * code arrives and changes each time a new code is fetched.
     */
    private static String codeId(Activity a) {
        return ReflectionHelpers.getField(a, "imageCodeId");
    }

    private void activate(Activity a, String phone, boolean agree) {
        ((TextView) a.findViewById(R.id.etInputNumber)).setText(phone);
        ((CheckBox) a.findViewById(R.id.cbCheckbox)).setChecked(agree);
        // Moves the Robolectric clock on a second before every click, so two calls in one test
        // happen at different clock times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.tvAccountActivation).performClick();
    }

    /** Waits for the image code dialog after the one with id {@code old}; checks it shows the server's 100x40 PNG. */
    private Dialog codeDialog(Activity a, String old) throws Exception {
        // With `old` null, any first id ends the wait. Otherwise the wait ends only when a
        // different code has been fetched.
        waitUntil("a new image code", () -> codeId(a) != null && !codeId(a).equals(old));
        // The latest dialog is the one created most recently, which is the dialog opened for the
        // new code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BitmapDrawable png = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivRandomCode)).getDrawable();
        assertEquals(100, png.getBitmap().getWidth());
        assertEquals(40, png.getBitmap().getHeight());
        return dialog;
    }

    private static void enter(Dialog dialog, String code) {
        ((TextView) dialog.findViewById(R.id.etPhoneCode)).setText(code);
    }

    @Test
    public void showsCountryRowAndPolicyLinkOpensUserProtocol() {
        Activity a = route("/business/ActivateAccount");
        View row = ((Spinner) a.findViewById(R.id.spChoosePhone)).getSelectedView();
        // The country spinner's selected row shows Indonesia's code and dialling prefix.
        assertEquals("ID", text(row, R.id.tvCountryType));
        assertEquals("+62", text(row, R.id.tvCountryName));
        TextView policy = a.findViewById(R.id.tvPlatformPolicy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        Intent web = nextStarted();
        assertEquals("com.library.base.webview.GeneralWebviewActivity", web.getComponent().getClassName());
        assertEquals(H5Key.USER_PROTOCOL, web.getStringExtra("url"));
    }

    @Test
    public void shortNumberOrUntickedAgreementOnlyToasts() throws Exception {
        Activity a = route("/business/ActivateAccount");
        // Six digits are rejected with the "enter the number" prompt. Seven digits get past that
        // check, but the unticked box then gives the "agree" prompt.
        activate(a, "081234", true);
        waitForToast(a.getString(R.string.business_lease_enter_the_number_of_the_borrowers_mobile_phone));
        activate(a, "0812345", false);
        waitForToast(a.getString(R.string.business_plase_agree));
        // Neither rejected attempt created any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rightImageCodeLogsInPostsEventAndCloses() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        Activity a = route("/business/ActivateAccount");
        activate(a, "08121000001", true);
        // Answers the first dialog with the code the server holds for the current id.
        enter(codeDialog(a, null), LenderServer.codeFor(codeId(a)));
        // Waits for the screen to finish, which only happens after login succeeded.
        waitUntil("closed", a::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals("08121000001", CacheManager.ins().getLoginUser().getMobile());
        // Exactly one login event was posted, and it was a login.
        assertEquals(Collections.singletonList(true), events.logins);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "login_tip".equals(i.getAction())));
    }

    @Test
    public void wrongCodeOrTappedImageBringsANewImage() throws Exception {
        Activity a = route("/business/ActivateAccount");
        activate(a, "08121000002", true);
        Dialog first = codeDialog(a, null);
        String id = codeId(a);
        // Picks a code that cannot be right: "0000", or "1111" when the right code happens to be
        // "0000".
        enter(first, "0000".equals(LenderServer.codeFor(id)) ? "1111" : "0000");
        waitForToast("Wrong or expired image code");
        // A wrong code closes the first dialog and opens a second one with a new id. The user
        // stays logged out and the screen stays open.
        Dialog second = codeDialog(a, id);
        assertFalse(first.isShowing());
        assertFalse(CacheManager.ins().isLogin());
        assertFalse(a.isFinishing());
        id = codeId(a);
        // Tapping the image alone fetches another code; nothing needs to be typed.
        second.findViewById(R.id.ivRandomCode).performClick();
        codeDialog(a, id);
    }
}
