/*
 * Sends four independent requests. Each goes through the same chain: retry with delay, the
 * scheduler transformer, and a RequestCallback. None overrides onError, so failures get only the
 * callback's default handling. Results go to the view through the contract setters, except the
 * real name, which goes to CacheManager. The only state is the context handed to each callback.
 */
package com.android.business.module.main.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.api.LoanBusinessService;
import com.android.business.bean.ProductInfo;
import com.android.business.bean.UserBean;
import com.android.business.bean.DictInfoBean;
import com.android.business.module.main.homepage.result.UserFullInfo;
import com.library.base.base.BaseResponse;
import com.library.base.manager.CacheManager;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

/**
 * Loads the homepage's product info, push text, credit data and real name.
 */
public class HomepagePresenter extends HomepageContract.Presenter {
    private Context context;

    public HomepagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getProductInfo() {
        LoanBusinessService.getLoanBusinessApi().getProductInfo()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<ProductInfo>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<ProductInfo> response) {
                        // Nothing is delivered when the view is detached or the data is null, so
                        // setProductInfo never receives null.
                        if (getView() != null && response.getData() != null) {
                            getView().setProductInfo(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getTextPush() {
        LoanBusinessService.getLoanBusinessApi().getDictInfoResult("code_push")
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<DictInfoBean>>(context, RxErrorHandler.getInstance(), false, false) {
                    @Override
                    public void onNext(BaseResponse<DictInfoBean> response) {
                        // Unlike product info, null data is passed on here, and setTextPush checks
                        // for it.
                        if (getView() != null) {
                            getView().setTextPush(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getUserFullInfo(boolean showLoading) {
        LoanBusinessService.getLoanBusinessApi().getUserFullInfo()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserFullInfo>>(context, RxErrorHandler.getInstance(), showLoading, true) {
                    @Override
                    public void onNext(BaseResponse<UserFullInfo> response) {
                        // Null data also reaches the view, and setUserFullInfoResult ignores it.
                        if (getView() != null) {
                            getView().setUserFullInfoResult(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getUserRealName() {
        LoanBusinessService.getLoanBusinessApi().getUserRealName()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserBean>>(context, RxErrorHandler.getInstance(), false, false) {
                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        UserBean data = response.getData();
                        // The name is cached only when it is non-empty, so a response without a
                        // name does not overwrite a stored one. No view check is needed, because
                        // only the cache is written.
                        if (data != null && !TextUtils.isEmpty(data.getUserName())) {
                            CacheManager.ins().setUserName(data.getUserName());
                        }
                    }
                });
    }
}
