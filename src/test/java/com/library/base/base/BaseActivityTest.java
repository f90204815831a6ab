/*
 * Robolectric tests of behaviour shared by the app's screens. A "login_tip" broadcast leads, 20 s
 * later, to a PushMessageDialog on the front screen with the cached push text. The tip closes by
 * its icon or on a timer, and afterwards the push state in CacheManager reads "not_on_display".
 * Main-looper time is advanced by pass(), so these delays run in no real time.
 */
package com.library.base.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.business.module.login.ActivateAccountActivity;
import com.android.business.testsupport.AppTest;
import com.android.develop.cover.workbook.activity.WorkbookActivity;
import com.library.base.R;
import com.library.base.dialog.PushMessageDialog;
import com.library.base.manager.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends AppTest {

    @Test
    public void loginTipShowsPushTextAfter20sThenCloseIconOrTimerCloses() {
        launch(new Intent(app(), WorkbookActivity.class));
        // The text is cached before the broadcast, because the dialog shows whatever is cached
        // then.
        CacheManager.ins().setTextPush("Pay day is near");
        Dialog d = push();
        assertEquals("Pay day is near", ((TextView) d.findViewById(R.id.tv_desc)).getText().toString());
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        assertEquals("not_on_display", CacheManager.ins().getPushState());
        // With the state saved as "shown", the next tip is expected to close by itself 3 s after
        // it appears.
        CacheManager.ins().savePushState("shown");
        d = push();
        // Two seconds in, the tip is still up; the third second closes it.
        pass(2);
        assertTrue(d.isShowing());
        pass(1);
        assertFalse(d.isShowing());
        assertEquals("not_on_display", CacheManager.ins().getPushState());
    }

    // With two screens open one broadcast gives one tip, on the front one; closing that screen ends its timer.
    @Test
    public void loginTipShowsOnceOnTheFrontScreenAndItsTimerEndsWithIt() {
        launch(new Intent(app(), WorkbookActivity.class));
        Activity front = launch(new Intent(app(), WorkbookActivity.class));
        // The count is taken after both launches, so the next assertion proves that one broadcast
        // added exactly one dialog for two open screens.
        int shown = ShadowDialog.getShownDialogs().size();
        assertSame(front, push().getOwnerActivity());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        controller(front).pause().stop().destroy();
        // Three seconds would have closed the tip, as in the first test; the push state staying
        // unchanged shows that the timer did not run after its screen was destroyed.
        pass(3);
        assertNotEquals("not_on_display", CacheManager.ins().getPushState());
    }

    // PersonCenterFragment's initView(View) wires its labels; the workbook's initView(View, ViewGroup) its month.
    @Test
    public void bothInitViewFormsRun() {
        Activity main = route("/main/Main");
        main.findViewById(com.android.business.R.id.tvTabMine).performClick();
        // Idling runs the queued tab switch, so the fragment's label exists before it is clicked.
        idle();
        main.findViewById(com.android.business.R.id.tvLoginStated).performClick();
        assertEquals(ActivateAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity book = launch(new Intent(app(), WorkbookActivity.class));
        TextView month = book.findViewById(com.android.develop.R.id.tv_month);
        // Calendar.MONTH counts from 0, hence the +1; in March, for example, this expects "Month
        // 03".
        assertEquals(String.format("Month %02d", Calendar.getInstance().get(Calendar.MONTH) + 1), month.getText().toString());
    }

    /**
     * Sends the broadcast, lets the receiver run, then checks that no new dialog is up after 19 s
     * but a showing PushMessageDialog is there at 20 s, and returns it.
     */
    private Dialog push() {
        Dialog before = ShadowDialog.getLatestDialog();
        app().sendBroadcast(new Intent("login_tip"));
        idle();
        pass(19);
        assertSame(before, ShadowDialog.getLatestDialog());
        pass(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PushMessageDialog && d.isShowing());
        return d;
    }

    private static void pass(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs the delayed tasks that
        // fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
