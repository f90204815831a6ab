/*
 * Pairs the signature view and presenter: the activity calls submitLoan, and the presenter replies
 * through setSubmitLoanResult.
 */
package com.android.business.module.signature;

import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface SignatureContract {

    interface View extends BaseViewImp {
        /**
         * Receives the server's order data, which may be null.
         */
        void setSubmitLoanResult(LoanOrderBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void submitLoan(String loanAmount, String actualAmount, String intentMoney, byte[] signaturePng);
    }
}
