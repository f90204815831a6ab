/*
 * Declares the bank binding screen's three view callbacks and the presenter's three requests: bind
 * a card, load the supported banks and load the user's name.
 */
package com.android.business.module.binding_bank_card;

import com.android.business.bean.UserBean;
import com.android.business.bean.DictInfoBean;
import com.android.business.bean.StatusResultBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface BindingBankCardContract {
    interface View extends BaseViewImp {
        void setBindBankCardResult(StatusResultBean statusResultBean);
        void setDictDataResult(DictInfoBean dictInfoBean);
        void setUserInfo(UserBean userBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * bankCard is the card number text; bankCode is the chosen bank's dictionary code.
         */
        public abstract void bindingBankCardInfo(String bankCard, String bankCode);
        public abstract void getSupportBankDatas();
        public abstract void getUserRealName();
    }
}
