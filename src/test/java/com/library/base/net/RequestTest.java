/*
 * Tests the request helpers: RetryWithDelay, driven by a source that fails a set number of times,
 * and RequestCallback, run against a real API call from a launched screen to check its loading
 * dialog and error toast.
 */
package com.library.base.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.android.business.api.LoanBusinessService;
import com.android.business.testsupport.AppTest;
import com.android.develop.cover.workbook.activity.WorkbookActivity;
import com.develop.widget.dialog.LoadingDialog;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import io.reactivex.Observable;

import static org.junit.Assert.*;

public class RequestTest extends AppTest {
    /**
     * Holds the error that tries() ended with, or null when the stream completed.
     */
    private Throwable error;

    @Test
    public void retriesOnlyNetworkErrorsThreeTimes() {
        IOException io = new IOException("down");
        // Two failures and two retries make three subscriptions; the third one emits and
        // completes, so there is no error.
        assertEquals(3, tries(2, io));
        assertNull(error);
        // Nine failures outlast three retries: one first try plus three retries make four
        // subscriptions, and then the IOException itself is passed on.
        assertEquals(4, tries(9, io));
        assertSame(io, error);
        IllegalStateException other = new IllegalStateException();
        // An error that is not an IOException is not retried.
        assertEquals(1, tries(9, other));
        assertSame(other, error);
    }

    // A logged-out request answers 401 with a message: loading shows while it runs, then the toast.
    @Test
    public void serverErrorMessageReachesToast() throws Exception {
        Activity screen = launch(new Intent(app(), WorkbookActivity.class));
        LoanBusinessService.getLoanBusinessApi().getUserRealName().compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<>(screen, RxErrorHandler.getInstance(), true, true));
        // The dialog is read right after subscribe, while the call is still on the io thread, so
        // it must already be showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitForToast("Please log in first");
        // onError dismisses the loading dialog before the toast is shown.
        assertFalse(loading.isShowing());
    }

    private int tries(int failures, Exception e) {
        int[] n = {0};
        // defer counts each subscription in n. ignoreElements().blockingGet() waits through the
        // 300 ms retry timers and returns the final error, or null on completion.
        error = Observable.defer(() -> ++n[0] > failures ? Observable.just(1) : Observable.error(e))
                .retryWhen(new RetryWithDelay()).ignoreElements().blockingGet();
        return n[0];
    }
}
