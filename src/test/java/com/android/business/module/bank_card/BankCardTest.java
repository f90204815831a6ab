/*
 * Covers binding a bank card at /business/BindingBankCard and showing it at /business/BankCard.
 * pickBank opens the bank dialog and taps a row once the list has it; bind types a card number and
 * taps bind, and a valid entry then brings a TipDialog whose first button confirms and whose
 * second closes it. The class is registered with EventBus only while a bind is under way and keeps
 * every event in events.
 */
package com.android.business.module.bank_card;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.api.LoanBusinessApi;
import com.android.business.api.LoanBusinessService;
import com.android.business.bean.DictInfoBean.DataGather;
import com.android.business.event.AuthCompletedEvent;
import com.android.business.module.binding_bank_card.BindingBankCardActivity;
import com.android.business.testsupport.AppTest;
import com.develop.widget.dialog.TipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends AppTest {
    private final LoanBusinessApi api = LoanBusinessService.getLoanBusinessApi();
    public final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object takes any posted event, so the first test sees everything posted
     * between register and unregister.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void bindsChosenBankAndCardThenShowsIt() throws Exception {
        login("08130000011");
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1});
        // Both photos and the name with the ID number are sent through the API first, so the
        // binding screen fills the holder field with "BUDI SANTOSO" on its own.
        api.uploadImage("idCard", "0", photo).blockingFirst();
        api.uploadImage("liveness", "0", photo).blockingFirst();
        api.submitIdCardAndGetPictureComparisonResult("BUDI SANTOSO", "1234567890123456").blockingFirst();
        // Row 1 of the code_bank dictionary is the bank picked later with pickBank(act, 1), and
        // its value is what both screens must show.
        DataGather bank = api.getDictInfoResult("code_bank").blockingFirst().getData().getDataGather().get(1);
        EventBus.getDefault().register(this);
        Activity act = route("/business/BindingBankCard");
        EditText holder = act.findViewById(R.id.etHolder);
        waitUntil("holder", () -> holder.getText().toString().equals("BUDI SANTOSO"));
        pickBank(act, 1);
        assertEquals(bank.getDictDataValue(), ((EditText) act.findViewById(R.id.etChoiceBank)).getText().toString());
        bind(act, "1234567890");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipButton1).performClick();
        waitUntil("screen closes", act::isFinishing);
        EventBus.getDefault().unregister(this);
        assertTrue(events.get(0) instanceof AuthCompletedEvent);
        Activity card = route("/business/BankCard");
        TextView no = card.findViewById(R.id.tvBankCardNo);
        waitUntil("card shown", () -> no.getText().toString().equals("1234567890"));
        assertEquals(bank.getDictDataValue(), ((TextView) card.findViewById(R.id.tvBankName)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.llEmptyView).getVisibility());
    }

    @Test
    public void bindNeedsBankAndNineCharacters() throws Exception {
        login("08130000012");
        Activity act = route("/business/BindingBankCard");
        bind(act, "123456789");
        assertEquals("Please choose a bank and enter a card number of at least 9 digits", ShadowToast.getTextOfLatestToast());
        pickBank(act, 0);
        // The reset lets the next assert see a toast shown by this tap rather than the earlier one
        // with the same text.
        ShadowToast.reset();
        // " 12345678 " is ten characters but only eight digits and is refused, while " 123456789 "
        // passes, so spaces do not count toward the nine.
        bind(act, " 12345678 ");
        assertEquals("Please choose a bank and enter a card number of at least 9 digits", ShadowToast.getTextOfLatestToast());
        bind(act, " 123456789 ");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // The second dialog button closes the dialog without binding and leaves the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipButton2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
    }

    @Test
    public void noCardShowsEmptyViewAndAddOpensBinding() throws Exception {
        login("08130000013");
        Activity act = route("/business/BankCard");
        waitUntil("empty view", () -> act.findViewById(R.id.llEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.llContent).getVisibility());
        act.findViewById(R.id.tvAddBankCard).performClick();
        assertEquals(BindingBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    private void pickBank(Activity act, int row) throws Exception {
        act.findViewById(R.id.etChoiceBank).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogItems);
        // The bank list fills in later, so the row must be within getCount before it can be
        // clicked.
        waitUntil("banks", () -> banks.getCount() > row);
        shadowOf(banks).performItemClick(row);
    }

    private void bind(Activity act, String card) {
        ((EditText) act.findViewById(R.id.etBankCard)).setText(card);
        act.findViewById(R.id.tvBindingBankCard).performClick();
    }
}
