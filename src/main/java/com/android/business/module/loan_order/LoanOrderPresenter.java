/*
 * Fetches one page of loan orders, ten per page, for the list screen. The call retries through
 * RetryWithDelay and is switched to the shared schedulers by RxUtils. It ends in a RequestCallback
 * built with the stored context and the shared error handler.
 */
package com.android.business.module.loan_order;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.module.loan_order.bean.LoanOrderListBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

public class LoanOrderPresenter extends LoanOrderContract.Presenter {
    private Context context;

    public LoanOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getLoanOrders(int pageNumber) {
        LoanBusinessService.getLoanBusinessApi().getLoanOrders(pageNumber, 10).retryWhen(new RetryWithDelay()).compose(RxUtils.getSchedulerTransformer()).subscribe(new RequestCallback<BaseResponse<LoanOrderListBean>>(context, RxErrorHandler.getInstance(), true, true) {
            @Override
            public void onNext(BaseResponse<LoanOrderListBean> response) {
                // A null response or null data returns without calling the view, so neither the
                // list nor the empty view changes.
                if (response == null || response.getData() == null) {
                    return;
                }
                // The order list itself can still be null here, and setLoanOrders treats null the
                // same as an empty page.
                getView().setLoanOrders(response.getData().getOrderList());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
