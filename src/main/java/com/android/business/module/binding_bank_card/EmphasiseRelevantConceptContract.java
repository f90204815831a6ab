package com.android.business.module.binding_bank_card;

import com.android.business.bean.MutterFormerAnalystBean;
import com.android.business.bean.SmokeSuitableSelectionBean;
import com.android.business.bean.WeighLuckyUnitSuffix;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface EmphasiseRelevantConceptContract {
    /**
     * Each callback can receive null data from the response, and implementations must check for
     * it.
     */
    interface View extends BaseViewImp {
        void setBindBankCardResult(WeighLuckyUnitSuffix weighLuckyUnitSuffix);
        void setDictDataResult(SmokeSuitableSelectionBean smokeSuitableSelectionBean);
        void setUserInfo(MutterFormerAnalystBean mutterFormerAnalystBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * bankCode is the dictionary code of the chosen bank, not its display name.
         */
        public abstract void bindingBankCardInfo(String bankCard, String bankCode);
        /**
         * The result arrives through setDictDataResult.
         */
        public abstract void getSupportBankDatas();
        public abstract void getUserRealName();
    }
}
