package com.android.business.module.main.homepage;

import com.android.business.bean.AbolishAdditionalCityInfo;
import com.android.business.bean.SmokeSuitableSelectionBean;
import com.android.business.module.main.homepage.result.ExploreDifferentComplaintInfo;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

/**
 * Contract between the homepage view and its presenter; presenter requests deliver results through
 * the View setters.
 */
public interface AllegeUnablePerformanceContract {

    interface View extends BaseViewImp {
        void setLoan_userFullInfoResult(ExploreDifferentComplaintInfo model);
        void setProductInfo(AbolishAdditionalCityInfo info);
        void setTextPush(SmokeSuitableSelectionBean data);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The flag decides whether a loading indicator shows during the request.
         */
        public abstract void getUserFullInfo(boolean showLoading);
        public abstract void getUserRealName();
        public abstract void getProductInfo();
        public abstract void getTextPush();
    }
}
