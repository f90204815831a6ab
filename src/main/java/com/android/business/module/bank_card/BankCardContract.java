/*
 * Pairs a bank card view callback with a presenter that fetches the user's bank card and hands the
 * result back to that view.
 */
package com.android.business.module.bank_card;

import com.android.business.bean.BankCardBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface BankCardContract {
    interface View extends BaseViewImp {
        void loan_setUserBankCardResult(BankCardBean dataGather);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loan_getUserBankCardInfo();
    }
}
