/*
 * Sends real-name requests to the loan API and passes the replies to the view. Each call has the
 * same shape: build the request, retry it with RetryWithDelay, apply the scheduler transformer
 * from RxUtils, and subscribe a RequestCallback. That callback gets the context and shared error
 * handler, and its onError hands errors to the base class. Only replies that reach onNext are
 * passed to the view.
 */
package com.android.business.module.authentication.realname;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.bean.UploadImageBean;
import com.android.business.bean.StatusResultBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 实名认证 Presenter
 */
public class RealNamePresenter extends RealNameContract.Presenter {

    private Context context;

    public RealNamePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void uploadImage(final String type, final String extra_param, File file) {
        // The whole file is sent as a raw octet-stream body; no multipart part name is set here.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        LoanBusinessService.getLoanBusinessApi().uploadImage(type, extra_param, body)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<UploadImageBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UploadImageBean>>(context, RxErrorHandler.getInstance(), true, true, false) {
                    @Override
                    public void onNext(BaseResponse<UploadImageBean> response) {
                        // The reply's type and extra_param are replaced with the values sent, so
                        // the view can tell which upload finished. For example, type "liveness"
                        // with extra "2" comes back as the third face photo. A reply with no data
                        // is dropped, so the view's upload flag stays unchanged.
                        if (response != null && response.getData() != null) {
                            response.getData().setExtra_param(extra_param);
                            response.getData().setType(type);
                            getView().setUploadImageResult(response.getData());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void submitIdCardAndGetPictureComparisonResult(String name, String identityId) {
        // Sends the normalised name and ID number; the server's comparison result arrives in
        // onNext below.
        LoanBusinessService.getLoanBusinessApi().submitIdCardAndGetPictureComparisonResult(name, identityId)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<StatusResultBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<StatusResultBean>>(context, RxErrorHandler.getInstance(), true, true, true) {
                    @Override
                    public void onNext(BaseResponse<StatusResultBean> response) {
                        // The server message is copied into the data so the view can show it when
                        // the comparison fails; a response without data counts as a failure.
                        StatusResultBean data = response.getData() != null ? response.getData() : new StatusResultBean();
                        data.setMessage(response.getMessage());
                        getView().setPictureComparisonResult(data);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
