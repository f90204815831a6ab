package com.android.business.module.binding_bank_card;

import android.content.Context;

import com.android.business.api.SuggestPurePaperService;
import com.android.business.bean.MutterFormerAnalystBean;
import com.android.business.bean.SmokeSuitableSelectionBean;
import com.android.business.bean.WeighLuckyUnitSuffix;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

public class ReducePopularEngineeringPresenter extends EmphasiseRelevantConceptContract.Presenter {
    private Context context;

    public ReducePopularEngineeringPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void bindingBankCardInfo(String str, String bankCode) {
        SuggestPurePaperService.getLoan_businessApi().bindBankCard(str, bankCode)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<WeighLuckyUnitSuffix>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<WeighLuckyUnitSuffix>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<WeighLuckyUnitSuffix> response) {
                        // The data may be null. The view closes only on a non-null result whose
                        // status is true.
                        getView().setBindBankCardResult(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getUserRealName() {
        // Runs independently of getSupportBankDatas, so the two results can arrive in either
        // order.
        SuggestPurePaperService.getLoan_businessApi().getUserRealName()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<MutterFormerAnalystBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<MutterFormerAnalystBean>>(context, RxErrorHandler.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<MutterFormerAnalystBean> response) {
                        // The data may be null. The view then leaves the holder field unchanged.
                        getView().setUserInfo(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the shared handler runs, and the view is not notified.
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getSupportBankDatas() {
        // The dictionary key "code_bank" returns the list of banks offered in the picker.
        SuggestPurePaperService.getLoan_businessApi().getDictInfoResult("code_bank")
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<SmokeSuitableSelectionBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<SmokeSuitableSelectionBean>>(context, RxErrorHandler.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<SmokeSuitableSelectionBean> response) {
                        // The data may be null. The view keeps its current list in that case.
                        getView().setDictDataResult(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
