/*
 * Exercises loan orders end to end against the API: the order list, the contract page, signing
 * from the homepage and the in-lending screen. loan creates an order directly through submitLoan
 * with period 7, contract opens the contract screen with fixed amounts, and signFromHome plays the
 * homepage path through contract and signature to InLendingActivity. Amounts are shown with dots
 * between thousands, so 1500000 reads "1.500.000".
 */
package com.android.business.module.loan_order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.business.R;
import com.android.business.api.LoanBusinessApi;
import com.android.business.api.LoanBusinessService;
import com.android.business.event.OrderStateChangeEvent;
import com.android.business.module.in_lending.InLendingActivity;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.android.business.testsupport.AppTest;
import com.develop.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.webview.CustomWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoanTest extends AppTest {
    private final LoanBusinessApi api = LoanBusinessService.getLoanBusinessApi();

    @Test
    public void firstPageOfOrdersWithFooterAndRowOpensDetail() throws Exception {
        login("08130000031");
        // Eleven orders go in, yet the list settles at 11 items with the footer at position 10, so
        // only ten orders are shown, newest first: row 0 is 11 x 100000, shown as "1.100.000".
        for (int i = 1; i <= 11; i++) loan(i * 100000);
        // Mapping the detail route to plain Activity lets the row click be checked through the
        // extra on the started intent.
        ARouter.getInstance().addRouteGroup(m -> m.put("/business/LoanOrderDetail", RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/business/LoanOrderDetail", "business", 0, 0)));
        Activity act = route("/business/LoanOrder");
        RecyclerView list = act.findViewById(R.id.wrvLoanOrder);
        waitUntil("orders", () -> list.getAdapter().getItemCount() == 11);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1.100.000", ((TextView) row.findViewById(R.id.tvOrderAmount)).getText().toString());
        row.performClick();
        LoanOrderBean newest = api.getLoanOrders(1, 10).blockingFirst().getData().getOrderList().get(0);
        // The row hands the detail screen its order as Gson JSON under "loanOrderBean", and it
        // must equal the first order that getLoanOrders(1, 10) returns.
        assertEquals(new Gson().toJson(newest), nextStarted().getStringExtra("loanOrderBean"));
        list.scrollToPosition(10);
        idle();
        assertEquals("No more loan orders", ((TextView) list.findViewHolderForAdapterPosition(10).itemView).getText().toString());
    }

    @Test
    public void noOrdersShowsEmptyView() throws Exception {
        login("08130000032");
        Activity act = route("/business/LoanOrder");
        waitUntil("empty view", () -> act.findViewById(R.id.llEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.wrvLoanOrder).getVisibility());
    }

    @Test
    public void contractPageLoadsUnderLoadingDialog() {
        // No login is made here; only the contract screen and its web view are checked.
        Activity act = contract();
        CustomWebView web = act.findViewById(R.id.pwContract);
        assertEquals(H5Key.CONTRACT_URL, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called by hand: onPageStarted must show a LoadingDialog and
        // onPageFinished must hide it.
        client.onPageStarted(web, H5Key.CONTRACT_URL, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        client.onPageFinished(web, H5Key.CONTRACT_URL);
        assertFalse(loading.isShowing());
        // An OrderStateChangeEvent carrying false must leave the contract screen open.
        EventBus.getDefault().post(new OrderStateChangeEvent(false));
        assertFalse(act.isFinishing());
    }

    @Test
    public void contractsSignedFromHomepageCreateLoansAndInLendingShowsTheNewOne() throws Exception {
        login("08130000041");
        // The in-lending screen returned at the end is the one for the second loan, so it must
        // show 800000, not 350000.
        signFromHome("350000");
        Activity inLending = signFromHome("800000");
        TextView amount = inLending.findViewById(R.id.tvLoanAmount);
        waitUntil("second loan's amount", () -> amount.getText().toString().equals("800.000"));
        LoanOrderBean order = api.getOrderDetail("1", true).blockingFirst().getData();
        assertEquals(400000f, order.getMoney(), 0);
        assertEquals("7", order.getPeriod());
    }

    /** Types an amount on the homepage, applies, signs the contract and gives the in-lending screen. */
    private Activity signFromHome(String typed) throws Exception {
        Activity main = route("/main/Main");
        TextView max = main.findViewById(R.id.tvMax);
        // tvMax filling in shows that the homepage data has arrived before an amount is typed.
        waitUntil("homepage data", () -> max.getText().length() > 0);
        ((TextView) main.findViewById(R.id.etLoanAmount)).setText(typed);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.tvConfirm).performClick();
        Activity contract = launch(nextStarted());
        contract.findViewById(R.id.tvSignLoanContract).performClick();
        Activity sign = launch(nextStarted());
        View pad = sign.findViewById(R.id.signaturePad);
        // Three touch events, down at (10,10), a move to (60,40) and up at (90,20) over 90 ms,
        // draw one stroke on the signature pad so that the submit is accepted.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 90, 20, 0));
        sign.findViewById(R.id.tvSignatureSubmit).performClick();
        // Submitting makes the loan: the signature and contract screens both finish, and the next
        // started screen is the in-lending one.
        waitUntil("loan made", sign::isFinishing);
        assertTrue(contract.isFinishing());
        Intent next = nextStarted();
        assertEquals(InLendingActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    @Test
    public void unsignedSubmitToasts() {
        login("08130000042");
        contract().findViewById(R.id.tvSignLoanContract).performClick();
        // With no stroke drawn, submit is refused with a toast, and the order list stays empty.
        launch(nextStarted()).findViewById(R.id.tvSignatureSubmit).performClick();
        assertEquals("Please sign before submitting", ShadowToast.getTextOfLatestToast());
        assertTrue(api.getLoanOrders(1, 10).blockingFirst().getData().getOrderList().isEmpty());
    }

    @Test
    public void inLendingShowsTheGivenOrder() throws Exception {
        login("08130000051");
        // The name row reads the user name from CacheManager, which is set here to "BUDI".
        CacheManager.ins().setUserName("BUDI");
        LoanOrderBean order = loan(1500000);
        ViewSwitchManager.gotoInLendingActivity(order.getOrderId());
        Activity act = launch(nextStarted());
        TextView amount = act.findViewById(R.id.tvLoanAmount);
        waitUntil("amount", () -> amount.getText().toString().equals("1.500.000"));
        row(act, R.id.itemName, "Name", "BUDI");
        // The application date is applyCreateTime in milliseconds, formatted as yyyy-MM-dd in the
        // default time zone.
        row(act, R.id.item_DateOfApplication, "Date of application", new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getApplyCreateTime())));
        // loan passes 7 as the period, which is shown as "7 days".
        row(act, R.id.itemLoanPeriod, "Loan period", "7 days");
    }

    /**
     * Checks one label-value item: the left text, a left drawable on that text, and the right
     * text.
     */
    private void row(Activity act, int id, String left, String right) {
        TextView l = act.findViewById(id).findViewById(R.id.tvLeft);
        assertEquals(left, l.getText().toString());
        assertNotNull(l.getCompoundDrawables()[0]);
        assertEquals(right, ((TextView) act.findViewById(id).findViewById(R.id.tvRight)).getText().toString());
    }

    private Activity contract() {
        // Opens the contract screen by route with loan, actual and intended amounts of 1500000,
        // 1400000 and 1500000 as string extras, then launches the intent that was started.
        ARouter.getInstance().build("/business/LoanContract").withString("loanAmount", "1500000")
                .withString("actualAmount", "1400000").withString("intentMoney", "1500000").navigation();
        return launch(nextStarted());
    }

    private LoanOrderBean loan(int amount) {
        // A one-byte PNG body goes with each submission; the amount is sent three times as a
        // string with period 7, and the created order is returned.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{1});
        return api.submitLoan(String.valueOf(amount), String.valueOf(amount), String.valueOf(amount), 7, png).blockingFirst().getData();
    }
}
