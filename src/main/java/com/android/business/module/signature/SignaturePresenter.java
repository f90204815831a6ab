/*
 * Wraps the signature bytes as an image/png request body and sends it, with the three amount
 * strings and a fixed term of 7, through LoanBusinessService. On success the returned order goes
 * to the view. Errors are handled by RetryWithDelay through retryWhen, and the call runs on the
 * schedulers supplied by RxUtils.
 */
package com.android.business.module.signature;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Submits the loan with the borrower's signature; the server creates the order.
 */
public class SignaturePresenter extends SignatureContract.Presenter {

    private Context context;

    public SignaturePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void submitLoan(String loanAmount, String actualAmount, String intentMoney, byte[] signaturePng) {
        // 7 days: the only term HomepageSeekView offers.
        RequestBody signature = RequestBody.create(MediaType.parse("image/png"), signaturePng);
        LoanBusinessService.getLoanBusinessApi()
                .submitLoan(loanAmount, actualAmount, intentMoney, 7, signature)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<LoanOrderBean>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<LoanOrderBean> response) {
                        // When no view is attached, the result is dropped.
                        if (getView() != null) {
                            // The data may be null, and setSubmitLoanResult returns early in that
                            // case.
                            getView().setSubmitLoanResult(response.getData());
                        }
                    }
                });
    }
}
