package com.android.business.module.main.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.api.SuggestPurePaperService;
import com.android.business.bean.AbolishAdditionalCityInfo;
import com.android.business.bean.MutterFormerAnalystBean;
import com.android.business.bean.SmokeSuitableSelectionBean;
import com.android.business.module.main.homepage.result.ExploreDifferentComplaintInfo;
import com.library.base.base.BaseResponse;
import com.library.base.manager.CacheManager;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

/**
 * Loads the homepage's product info, push text, credit data and real name.
 */
public class HomepagePresenter extends AllegeUnablePerformanceContract.Presenter {
    private Context context;

    public HomepagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getProductInfo() {
        SuggestPurePaperService.getLoan_businessApi().getProductInfo()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<AbolishAdditionalCityInfo>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<AbolishAdditionalCityInfo> response) {
                        if (getView() != null && response.getData() != null) {
                            getView().setProductInfo(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getTextPush() {
        SuggestPurePaperService.getLoan_businessApi().getDictInfoResult("code_push")
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<SmokeSuitableSelectionBean>>(context, RxErrorHandler.getInstance(), false, false) {
                    @Override
                    public void onNext(BaseResponse<SmokeSuitableSelectionBean> response) {
                        if (getView() != null) {
                            getView().setTextPush(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getUserFullInfo(boolean showLoading) {
        SuggestPurePaperService.getLoan_businessApi().getUserFullInfo()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<ExploreDifferentComplaintInfo>>(context, RxErrorHandler.getInstance(), showLoading, true) {
                    @Override
                    public void onNext(BaseResponse<ExploreDifferentComplaintInfo> response) {
                        if (getView() != null) {
                            getView().setLoan_userFullInfoResult(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getUserRealName() {
        SuggestPurePaperService.getLoan_businessApi().getUserRealName()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<MutterFormerAnalystBean>>(context, RxErrorHandler.getInstance(), false, false) {
                    @Override
                    public void onNext(BaseResponse<MutterFormerAnalystBean> response) {
                        MutterFormerAnalystBean data = response.getData();
                        if (data != null && !TextUtils.isEmpty(data.getUserName())) {
                            CacheManager.ins().setUserName(data.getUserName());
                        }
                    }
                });
    }
}
