/*
 * Registers with EventBus from onCreate to onDestroy and loads product info and push text when its
 * data is first set up. Product info goes to seekView first. When the user is logged in,
 * setProductInfo then starts the credit-data and real-name requests, and their result reaches
 * seekView through setUserFullInfoResult. A login or logout event repeats the matching part of
 * this chain. A click reads the amount from seekView and opens either the login screen or the loan
 * contract screen.
 */
package com.android.business.module.main.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.business.R;
import com.android.business.bean.ProductInfo;
import com.android.business.bean.DictInfoBean;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.module.main.homepage.result.UserFullInfo;
import com.android.business.module.main.homepage.view.HomepageSeekView;
import com.library.base.base.BaseFragment;
import com.library.base.manager.CacheManager;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.XClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Homepage tab: the loan amount picker, fed with the product limits or the user's credit data.
 */
public class HomepageFragment extends BaseFragment<HomepageContract.View, HomepageContract.Presenter> implements HomepageContract.View {

    private HomepageSeekView seekView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public HomepageContract.Presenter createPresenter() {
        return new HomepagePresenter(getContext());
    }

    @Override
    public HomepageContract.View createView() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        seekView = view.findViewById(R.id.homepageSeekView);
        seekView.loan_setCustomListener(this);
    }

    @Override
    public void initData() {
        // The login-dependent requests are not started here. They follow from setProductInfo once
        // the product info has arrived.
        getPresenter().getProductInfo();
        getPresenter().getTextPush();
    }

    private void loadUserInfo() {
        getPresenter().getUserFullInfo(true);
        getPresenter().getUserRealName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loan_onLoginStateChangedEvent(LoginStateChangedEvent event) {
        // On login only the user data is loaded, and the product info already in the picker is
        // kept. On logout the picker is reset and the product info is reloaded. setProductInfo
        // then skips loadUserInfo, because isLogin is checked again.
        if (event.isLogin()) {
            loadUserInfo();
        } else {
            seekView.resetInfo();
            getPresenter().getProductInfo();
        }
    }

    @Override
    public void setProductInfo(ProductInfo info) {
        seekView.loan_setProductInfo(info);
        // The credit data is applied after the product info, which would otherwise replace it.
        if (CacheManager.ins().isLogin()) {
            loadUserInfo();
        }
    }

    @Override
    public void setTextPush(DictInfoBean data) {
        // Only the first entry's value is cached. Null data or an empty list leaves the cached
        // text unchanged.
        if (data != null && data.getDataGather() != null && !data.getDataGather().isEmpty()) {
            CacheManager.ins().setTextPush(data.getDataGather().get(0).getDictDataValue());
        }
    }

    @Override
    public void setUserFullInfoResult(UserFullInfo model) {
        // A null result leaves the picker as it was.
        if (model != null) {
            seekView.loan_setHasCreditData(model.isReLoan(), model.getCreditData());
        }
    }

    @Override
    public void onClick(View v) {
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // This runs before the login check, so it runs even when the user is sent to log in.
        seekView.calculatingScale();
        if (!CacheManager.ins().isLogin()) {
            ViewSwitchManager.gotoLoginActivity();
            return;
        }
        String amount = String.valueOf(seekView.loan_getLoanAmout());
        // The same amount string is passed as both the first and third argument. The actual amount
        // from the picker goes in between.
        ViewSwitchManager.gotoLoanContractActivity(amount, seekView.loan_getActualAmount(), amount);
    }
}
