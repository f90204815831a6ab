/*
 * Loads one order's detail for the summary screen. The request retries through RetryWithDelay and
 * runs under the shared scheduler transformer. It reports through a RequestCallback built with the
 * stored context and the shared error handler.
 */
package com.android.business.module.in_lending;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

public class InLendingPresenter extends InLendingContract.Presenter {

    private Context context;

    public InLendingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderInfo(String orderId) {
        LoanBusinessService.getLoanBusinessApi().getOrderDetail(orderId, true).retryWhen(new RetryWithDelay()).compose(RxUtils.getSchedulerTransformer()).subscribe(new RequestCallback<BaseResponse<LoanOrderBean>>(context, RxErrorHandler.getInstance(), true, true) {
            @Override
            public void onNext(BaseResponse<LoanOrderBean> response) {
                // The data is passed on as is, and setOrderResult returns early on null. The view
                // is updated before the base callback's own onNext handling runs.
                getView().setOrderResult(response.getData());
                super.onNext(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
