/*
 * Shows the loan and received amounts passed in the intent, lets the borrower draw on the
 * signature pad, and on submit gives the presenter the amounts and the signature as PNG bytes. The
 * presenter replies through setSubmitLoanResult. That method posts an order-state event, opens the
 * in-lending screen for the new order id and closes this screen. The clear button wipes the pad,
 * and submit is refused while the pad is empty.
 */
package com.android.business.module.signature;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.event.OrderStateChangeEvent;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.android.business.util.AmountFormatUtil;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.ToastUtil;
import com.library.base.utils.XClickUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The borrower signs; submitting creates the loan and opens the in-lending screen.
 */
@Route(path = "/business/Signature")
public class SignatureActivity extends BaseActivity<SignatureContract.View, SignatureContract.Presenter> implements SignatureContract.View {

    /**
     * Raw intent strings, sent back to the presenter unchanged. Only the copies shown on screen go
     * through formatAmount.
     */
    private String loanAmount, actualAmount, intentMoney;
    private SignaturePadView signaturePad;

    @Override
    public SignatureContract.Presenter createPresenter() {
        return new SignaturePresenter(this);
    }

    @Override
    public SignatureContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView() {
        HeaderView hvHeader = findViewById(R.id.hvHeader);
        // The header's back button just finishes, without posting any event.
        hvHeader.setLeftButtonClickListener(view -> finish());
        signaturePad = findViewById(R.id.signaturePad);
        // Both buttons route to onClick below, which tells them apart by view id.
        findViewById(R.id.tvSignatureClear).setOnClickListener(this);
        findViewById(R.id.tvSignatureSubmit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Any extra may be null. formatAmount shows null as an empty string, while submitLoan
        // receives the null as it is.
        loanAmount = getIntent().getStringExtra("loanAmount");
        actualAmount = getIntent().getStringExtra("actualAmount");
        intentMoney = getIntent().getStringExtra("intentMoney");
        ((TextView) findViewById(R.id.tvSignatureLoanAmount)).setText(formatAmount(loanAmount));
        ((TextView) findViewById(R.id.tvSignatureActualAmount)).setText(formatAmount(actualAmount));
    }

    // Numbers get thousands dots; anything else shows as it came.
    private static String formatAmount(String amount) {
        // The pattern accepts only plain digits with an optional fraction. "1500000.4" shows as
        // "1.500.000", while "1,500" or "-5" fail the match and show unchanged.
        if (amount != null && amount.matches("\\d+(\\.\\d+)?")) {
            return AmountFormatUtil.addComma(Float.valueOf(amount));
        }
        return amount == null ? "" : amount;
    }

    @Override
    public void onClick(View v) {
        // A second tap inside the guard's window is dropped, so one submit does not send two loan
        // requests.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        if (R.id.tvSignatureClear == id) {
            signaturePad.clear();
        } else if (R.id.tvSignatureSubmit == id) {
            // An untouched or cleared pad is refused with a toast and no request.
            if (signaturePad.isEmpty()) {
                ToastUtil.showShortSafe(R.string.business_signature_empty);
                return;
            }
            // The PNG is rendered from the pad at this moment. The answer arrives later in
            // setSubmitLoanResult.
            getPresenter().submitLoan(loanAmount, actualAmount, intentMoney, signaturePad.getSignaturePng());
        }
    }

    @Override
    public void setSubmitLoanResult(LoanOrderBean bean) {
        // A null order leaves this screen open, so the borrower can submit again.
        if (bean == null) {
            return;
        }
        // Closes the loan contract screen, which waits for this event.
        EventBus.getDefault().post(new OrderStateChangeEvent(true));
        ViewSwitchManager.gotoInLendingActivity(bean.getOrderId());
        // Finishing removes this screen, so going back from the in-lending screen does not return
        // here.
        finish();
    }
}
