/*
 * Defines the list screen's round trip: getLoanOrders asks for one page by number, and
 * setLoanOrders receives that page's orders, which may be null or empty.
 */
package com.android.business.module.loan_order;

import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

import java.util.List;

public interface LoanOrderContract {
    interface View extends BaseViewImp {
        void setLoanOrders(List<LoanOrderBean> loanOrders);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getLoanOrders(int pageNumber);
    }
}
