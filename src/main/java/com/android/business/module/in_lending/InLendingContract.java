/*
 * Defines the summary screen's round trip: getOrderInfo starts a lookup by order id, and
 * setOrderResult receives the order, which may be null.
 */
package com.android.business.module.in_lending;

import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface InLendingContract {

    interface View extends BaseViewImp {
        void setOrderResult(LoanOrderBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getOrderInfo(String orderId);
    }
}
