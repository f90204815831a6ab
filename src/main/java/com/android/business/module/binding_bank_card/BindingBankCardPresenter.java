/*
 * Runs the three bank binding requests against the loan API, each through the same chain: retry
 * with RetryWithDelay, apply the shared scheduler transformer, then subscribe a RequestCallback
 * that forwards only the response data to the matching view method. Errors are left to
 * RequestCallback's own onError.
 */
package com.android.business.module.binding_bank_card;

import android.content.Context;

import com.android.business.api.LoanBusinessService;
import com.android.business.bean.UserBean;
import com.android.business.bean.DictInfoBean;
import com.android.business.bean.StatusResultBean;
import com.library.base.base.BaseResponse;
import com.library.base.net.RetryWithDelay;
import com.library.base.net.callback.RequestCallback;
import com.library.base.net.callback.RxErrorHandler;
import com.library.base.utils.RxUtils;

public class BindingBankCardPresenter extends BindingBankCardContract.Presenter {
    private Context context;

    public BindingBankCardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void bindingBankCardInfo(String str, String bankCode) {
        // Passes the card number and bank code as given, since the activity has already trimmed
        // and length-checked the number; this callback uses true for its third flag, while the two
        // loading requests below pass false.
        LoanBusinessService.getLoanBusinessApi().bindBankCard(str, bankCode)
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<StatusResultBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<StatusResultBean>>(context, RxErrorHandler.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<StatusResultBean> response) {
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
        // The result goes to setUserInfo, which fills the holder field only when a name is
        // present.
        LoanBusinessService.getLoanBusinessApi().getUserRealName()
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<UserBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<UserBean>>(context, RxErrorHandler.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        getView().setUserInfo(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getSupportBankDatas() {
        // "code_bank" selects which dictionary the server returns; the activity turns its entries
        // into the bank picker.
        LoanBusinessService.getLoanBusinessApi().getDictInfoResult("code_bank")
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<BaseResponse<DictInfoBean>>getSchedulerTransformer())
                .subscribe(new RequestCallback<BaseResponse<DictInfoBean>>(context, RxErrorHandler.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<DictInfoBean> response) {
                        // A null data payload is passed on as is, and setDictDataResult ignores
                        // it.
                        getView().setDictDataResult(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
