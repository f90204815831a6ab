/*
 * Sends the activation requests for the login screen. loan_submitTelephone asks for an image code
 * and forwards it to the view; loan_submitImageCode submits the typed code, caches the returned
 * user, starts reConfig and reports true, or reports false after an error. reConfig fetches the
 * init config again with the current device id and device info.
 */
package com.android.business.module.login;

import android.content.Context;

import com.android.business.api.ConfigService;
import com.android.business.api.LoanBusinessService;
import com.android.business.bean.UserBean;
import com.android.business.module.login.bean.ImageCodeBean;
import com.android.business.module.splash.bean.InitInfoBean;
import com.library.base.base.BaseResponse;
import com.library.base.manager.CacheManager;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.DeviceInfoUtil;
import com.library.base.utils.ParamConfig;
import com.library.base.utils.RxUtils;

public class ActivateAccountPresenter extends ActivateAccountContract.Presenter{
    private Context context;
    public ActivateAccountPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loan_submitTelephone(String telephone,boolean showLoading) {
        // The caller's showLoading becomes the third RequestCallback argument, so only the first
        // fetch passes true.
        LoanBusinessService.getLoanBusinessApi()
                .getPhoneCheckCode(telephone)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<ImageCodeBean>>(context, RxErrorHandler.getInstance(), showLoading, true) {
                    @Override
                    public void onNext(BaseResponse<ImageCodeBean> larkResponse) {
                        ActivateAccountPresenter.this.getView().loan_submitTelephone(larkResponse.getData());
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    @Override
    public void loan_submitImageCode(String countryCode,String telephone, String code,String id) {
        LoanBusinessService.getLoanBusinessApi()
                .submitImageCheckCode(countryCode,telephone, code,id)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserBean>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<UserBean> larkResponse) {
                        // The user is cached before reConfig runs and before the view is told, so
                        // the screen closes with the login already saved.
                        CacheManager.ins().saveUserInfo(larkResponse.getData());
                        // reConfig only starts its request; the view is told of success without
                        // waiting for it.
                        reConfig();
                        ActivateAccountPresenter.this.getView().loan_submitImageCode(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Reports false after the base error handling, so the screen dismisses its
                        // dialog and fetches a new image.
                        ActivateAccountPresenter.this.getView().loan_submitImageCode(false);
                    }
                });
    }
    /**
     * 重新获取初始化配置
     */
    public void reConfig() {
        // The device id from ParamConfig is sent as the app id.
        String appId = ParamConfig.getDeviceId();
        DeviceInfoUtil deviceInfoUtil = DeviceInfoUtil.getInstance(context);
        // Device info is built with two empty strings and sent in its toString form.
        Object deviceInfo = deviceInfoUtil.getDeviceInfo(context, "", "");
        // This callback takes five flags, all false; the response goes only to RequestCallback's
        // own onNext, and nothing is stored here.
        ConfigService.getConfigApi()
                .getInitInfo(deviceInfo.toString(), appId)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<InitInfoBean>>(context, RxErrorHandler.getInstance(), false, false, false) {
                    @Override
                    public void onNext(BaseResponse<InitInfoBean> larkResponse) {
                        super.onNext(larkResponse);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

}
