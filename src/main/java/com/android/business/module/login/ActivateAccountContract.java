/*
 * Links the activation screen and its presenter: one call fetches an image code for a phone
 * number, the other submits the typed code, and each is answered on the view.
 */
package com.android.business.module.login;

import com.android.business.module.login.bean.ImageCodeBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface ActivateAccountContract {
    public interface View extends BaseViewImp {
        void loan_submitTelephone(ImageCodeBean data);
        void loan_submitImageCode(boolean result);
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void loan_submitTelephone(String telephone,boolean showLoading);
        public abstract void loan_submitImageCode(String countryCode,String telephone,String code,String id);
    }
}
