/*
 * Tests the home screen reached by the route "/main/Main". It covers product limits, the cached
 * push text, tab switching, the loan amount rules, the person-centre menu for a guest and for a
 * logged-in user, and the avatar photo flow. `home` waits until the maximum amount is filled in,
 * because product info arrives from the server after the screen starts. `confirm` and `go` wrap
 * one click each. `confirm` reads back the amount field; `go` reads the next started screen, or
 * else the latest toast. Logged-in tests call `login` before routing, so the screen reads the
 * cached user when it starts.
 */
package com.android.business.module.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.net.Uri;

import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.business.R;
import com.android.business.api.LoanBusinessApi;
import com.android.business.api.LoanBusinessService;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.testsupport.AppTest;
import com.android.business.testsupport.MediaProvider;
import com.android.business.util.AvatarCacheUtil;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity home() throws Exception {
        Activity main = route("/main/Main");
        // `tvMax` stays empty until the product info reply has been handled on the main looper.
        waitUntil("product info", () -> text(main, R.id.tvMax).length() > 0);
        return main;
    }

    /** Types an amount, presses confirm and gives what the amount field then shows. */
    private String confirm(Activity main, String typed) {
        ((TextView) main.findViewById(R.id.etLoanAmount)).setText(typed);
        // Advances the clock a second before each confirm click, so repeated confirms in one test
        // happen at different clock times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.tvConfirm).performClick();
        return text(main, R.id.etLoanAmount);
    }

    /** Clicks a view and gives the started screen with its url, else the latest toast. */
    private String go(Activity main, int id) {
        main.findViewById(id).performClick();
        Intent next = nextStarted();
        // When no activity started, the latest toast text is returned instead. The About and
        // AuthCenter rows are checked that way, by the route path in the toast.
        return next == null ? ShadowToast.getTextOfLatestToast()
                : next.getComponent().getShortClassName() + " " + next.getStringExtra("url");
    }

    @Test
    public void startShowsProductInfoCachesPushTextAndSwitchesTabs() throws Exception {
        Activity main = home();
        // Amounts are shown with dots as thousands separators.
        assertEquals("100.000", text(main, R.id.tvMin));
        assertEquals("1.000.000", text(main, R.id.tvMax));
        waitUntil("push text", () -> CacheManager.ins().getTextPush() != null);
        // The push text is cached by the time the screen is running, and `CacheManager` can be
        // read back without the screen.
        assertEquals("Pay back on time to raise your credit limit.", CacheManager.ins().getTextPush());
        main.findViewById(R.id.tvTabMine).performClick();
        // Idles the looper so the tab switch finishes before visibility is checked.
        idle();
        assertTrue(main.findViewById(R.id.tvLoginStated).isShown());
        assertFalse(main.findViewById(R.id.homepageSeekView).isShown());
    }

    @Test
    public void guestConfirmClampsAndRoundsUpThenGoesToLoginAlsoFromTheNotOpenDialog() throws Exception {
        Activity main = home();
        ((TextView) main.findViewById(R.id.etLoanAmount)).setText("250001");
        // A guest tapping this period option gets the "not yet open" tip dialog.
        main.findViewById(R.id.tvAuailablePeriod10).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.business_homepage_not_yet_open), ((TextView) tip.findViewById(R.id.tvTipDes)).getText().toString());
        // The second tip button closes the dialog and starts the login screen.
        tip.findViewById(R.id.tvTipButton2).performClick();
        assertFalse(tip.isShowing());
        // The typed 250001 now reads 300.000, so it was rounded up to the next 100,000.
        assertEquals("300.000", text(main, R.id.etLoanAmount));
        assertEquals(".module.login.ActivateAccountActivity", nextStarted().getComponent().getShortClassName());
        // Confirm keeps amounts within the limits. 5,000,000 becomes the 1.000.000 maximum, 50
        // becomes the 100.000 minimum, and 400,000 stays as it is.
        assertEquals("1.000.000", confirm(main, "5000000"));
        assertEquals("100.000", confirm(main, "50"));
        assertEquals("400.000", confirm(main, "400000"));
    }

    @Test
    public void loggedInReLoanStartsAtCreditMaxConfirmsToContractAndLogoutResets() throws Exception {
        // Builds a user with a finished loan through the API: login, ID card and liveness uploads,
        // identity check, then a 500,000 loan. After this, the home screen shows this user's own
        // credit data.
        login("08122000001");
        LoanBusinessApi api = LoanBusinessService.getLoanBusinessApi();
        // A one-byte body is enough here; the test only needs something to send.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{1});
        api.uploadImage("idCard", "0", png).blockingFirst();
        api.uploadImage("liveness", "0", png).blockingFirst();
        api.submitIdCardAndGetPictureComparisonResult("Budi Santoso", "3171234567890123").blockingFirst();
        api.submitLoan("500000", "465000", "500000", 7, png).blockingFirst();
        Activity main = route("/main/Main");
        // For this user the amount field is prefilled with the credit maximum, 1.100.000, once the
        // credit data has arrived.
        waitUntil("credit data", () -> "1.100.000".equals(text(main, R.id.etLoanAmount)));
        assertEquals("1.100.000", text(main, R.id.tvMax));
        waitUntil("real name", () -> "Budi Santoso".equals(CacheManager.ins().getUserName()));
        // Unlike the guest case, confirm goes straight to the contract screen.
        main.findViewById(R.id.tvConfirm).performClick();
        Intent contract = nextStarted();
        assertEquals(".module.contract.LoanContractActivity", contract.getComponent().getShortClassName());
        // Extras carry plain digits without separators. 1023000 is 1100000 less 7 percent, the
        // same ratio as 465000 to 500000 in the loan submitted above.
        assertEquals("1100000", contract.getStringExtra("loanAmount"));
        assertEquals("1023000", contract.getStringExtra("actualAmount"));
        assertEquals("1100000", contract.getStringExtra("intentMoney"));
        CacheManager.ins().logout();
        // Posting the event after logout clears the amount field at once. The product limits are
        // then fetched again.
        EventBus.getDefault().post(new LoginStateChangedEvent(false));
        assertEquals("", text(main, R.id.etLoanAmount));
        waitUntil("product info", () -> "1.000.000".equals(text(main, R.id.tvMax)));
    }

    @Test
    public void personCenterLabelsAndMenuRoutingForGuestThenLoggedIn() throws Exception {
        // Turns on ARouter debug mode for this test; the About and AuthCenter rows are then
        // checked by the path shown in the toast.
        ARouter.openDebug();
        Activity main = home();
        main.findViewById(R.id.tvTabMine).performClick();
        assertEquals(main.getString(R.string.business_goto_login), text(main, R.id.tvLoginStated));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAuthenticationState).getVisibility());
        // For a guest, each of these six rows opens the activation screen, which has no url extra,
        // hence "null".
        for (int id : new int[]{R.id.rivAvatar, R.id.tvLoginStated, R.id.tvAuthenticationCenter, R.id.tvBankCardInfo, R.id.rlSetting, R.id.tvLoanOrder}) {
            assertEquals(".module.login.ActivateAccountActivity null", go(main, id));
        }
        assertThat(go(main, R.id.rlCommonProblems), containsString("GeneralWebviewActivity " + H5Key.COMMON_QUESTION_URL));
        assertThat(go(main, R.id.rlContatcUs), containsString("GeneralWebviewActivity " + H5Key.CONTACT_US_URL));
        assertThat(go(main, R.id.rlAboutUs), containsString("Path = [/business/About]"));

        login("08122000002");
        // `login` only fills the cache. The screen updates its labels only when the event is
        // posted.
        EventBus.getDefault().post(new LoginStateChangedEvent(true));
        assertEquals("08122000002", text(main, R.id.tvLoginStated));
        assertEquals(View.GONE, main.findViewById(R.id.tvAuthenticationState).getVisibility());
        main.findViewById(R.id.tvLoginStated).performClick();
        // Once logged in, tapping the name label starts nothing.
        assertNull(nextStarted());
        assertThat(go(main, R.id.tvAuthenticationCenter), containsString("Path = [/business/AuthCenter]"));
        assertThat(go(main, R.id.tvBankCardInfo), containsString(".module.bank_card.BankCardActivity"));
        assertThat(go(main, R.id.rlSetting), containsString(".module.setting.SettingActivity"));
        assertThat(go(main, R.id.tvLoanOrder), containsString(".module.loan_order.LoanOrderActivity"));
    }

    @Test
    public void avatarPhotoFromCameraIsSavedShownAndShownAgainAlsoWhenTheScreenWasRebuilt() throws Exception {
        login("08122000003");
        // Grants storage and camera permissions, so tapping the avatar starts the camera without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers `MediaProvider` under the "media" authority, so media requests from the screen
        // get an answer.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity main = route("/main/Main");
        main.findViewById(R.id.rivAvatar).performClick();
        idle();
        // The camera is started for a result. Its request code is kept so the result can be
        // delivered later.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent camera = started.intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Writes a 40x30 PNG at the output path the screen gave the camera, as a camera would.
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The system rebuilds the screen while the camera is in front; the result reaches the restored fragment.
        Activity again = controller(main).recreate().get();
        // The result has null data because the photo is already at `EXTRA_OUTPUT`. It goes to the
        // recreated activity, not to the old one.
        shadowOf(again).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // A width of 40 shows that the bitmap written above is the one shown.
        waitUntil("avatar shown", () -> avatarWidth(again) == 40);
        assertEquals(path, AvatarCacheUtil.ins().getAvatarFilePath());
        // A newly routed home screen also loads the photo from the cached path.
        assertEquals(40, avatarWidth(route("/main/Main")));
    }

    private static int avatarWidth(Activity main) {
        ImageView avatar = main.findViewById(R.id.rivAvatar);
        // Gives -1 when the avatar drawable is not a bitmap, so the wait above keeps polling.
        return avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() : -1;
    }
}
