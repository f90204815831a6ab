/*
 * Fetches the user's bank card from the loan API and passes the response data to the attached
 * view's loan_setUserBankCardResult.
 */
package com.android.business.module.bank_card;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.bean.BankCardBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

public class BankCardPresenter extends BankCardContract.Presenter {
    private Context context;

    public BankCardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loan_getUserBankCardInfo() {
        // Errors pass through retryWhen with RetryWithDelay first, then the shared scheduler
        // transformer; only after both does RequestCallback receive the final result or error.
        LoanBusinessService.getLoanBusinessApi().getBankCardInfo()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<BankCardBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<BankCardBean>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<BankCardBean> response) {
                        // Only the data part of the response is forwarded, so a response with null
                        // data reaches the view as null.
                        getView().loan_setUserBankCardResult(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
