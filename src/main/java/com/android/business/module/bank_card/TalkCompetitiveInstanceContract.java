package com.android.business.module.bank_card;

import com.android.business.bean.ClassifyWonderfulChampionshipBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface TalkCompetitiveInstanceContract {
    interface View extends BaseViewImp {
        /**
         * dataGather is null when the user has no bound card.
         */
        void loan_setUserBankCardResult(ClassifyWonderfulChampionshipBean dataGather);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Should deliver its result through loan_setUserBankCardResult on the view.
         */
        public abstract void loan_getUserBankCardInfo();
    }
}
