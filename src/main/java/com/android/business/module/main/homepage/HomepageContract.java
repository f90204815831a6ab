/*
 * Declares the homepage contract. The presenter fetches user info, product info and a text push,
 * and the view receives each one through its matching setter.
 */
package com.android.business.module.main.homepage;

import com.android.business.bean.ProductInfo;
import com.android.business.bean.DictInfoBean;
import com.android.business.module.main.homepage.result.UserFullInfo;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface HomepageContract {

    interface View extends BaseViewImp {
        void setUserFullInfoResult(UserFullInfo model);
        void setProductInfo(ProductInfo info);
        void setTextPush(DictInfoBean data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getUserFullInfo(boolean showLoading);
        /**
         * No view setter is paired with this request in the contract.
         */
        public abstract void getUserRealName();
        public abstract void getProductInfo();
        public abstract void getTextPush();
    }
}
