/*
 * Shows the user's bound bank card. On start it asks the presenter for the card and, when the
 * result arrives, shows either the content area or the empty view. The add button opens the
 * bind-card screen and closes this one.
 */
package com.android.business.module.bank_card;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.bean.BankCardBean;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.XClickUtil;

/**
 * 查看我的银行卡信息
 */
@Route(path = "/business/BankCard")
public class BankCardActivity extends BaseActivity<BankCardContract.View, BankCardContract.Presenter> implements BankCardContract.View {
    private HeaderView loan_hvHeader;

    private LinearLayout loan_llContent;
    private TextView loan_tvBankName;
    private TextView loan_tvBankCardNo;
    private TextView loan_tvAddBankCard;

    private LinearLayout loan_llEmptyView;

    @Override
    public int getLayoutId() {
        return R.layout.lab26473b57dfe0a46ee80e0d69cf8268;
    }

    @Override
    public BankCardContract.Presenter createPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    public void initView() {
        // Keeps the screen on and lets the keyboard resize the layout while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置一直亮屏，不设置息屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置软键盘界面向上推

        loan_hvHeader = findViewById(R.id.hvHeader);

        loan_llContent = findViewById(R.id.llContent);
        loan_tvBankName = findViewById(R.id.tvBankName);
        loan_tvBankCardNo = findViewById(R.id.tvBankCardNo);
        loan_tvAddBankCard = findViewById(R.id.tvAddBankCard);

        loan_llEmptyView = findViewById(R.id.llEmptyView);

        loan_hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loan_tvAddBankCard.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only starts the request; the card arrives later through loan_setUserBankCardResult.
        getPresenter().loan_getUserBankCardInfo();
    }

    @Override
    public void onClick(View v) {
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }

        int i = v.getId();
        if (R.id.tvAddBankCard == i) {
            // This screen finishes after opening the bind screen, so going back from binding skips
            // this page.
            ViewSwitchManager.gotoBindingBankCardActivity();
            finish();
        }
    }


    @Override
    public void loan_setUserBankCardResult(BankCardBean dataGather) {
        // A null card shows only the empty view. A non-null card shows only the content area, even
        // if both of its fields are empty.
        if (dataGather != null) {
            loan_llContent.setVisibility(View.VISIBLE);

            // An empty bank name or card number leaves that TextView's text unchanged instead of
            // blanking it.
            if (!TextUtils.isEmpty(dataGather.getBank())) {
                loan_tvBankName.setText(dataGather.getBank());
            }

            if (!TextUtils.isEmpty(dataGather.getCardno())) {
                loan_tvBankCardNo.setText(dataGather.getCardno());
            }
        } else {
            loan_llEmptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public BankCardContract.View createView() {
        return this;
    }
}
