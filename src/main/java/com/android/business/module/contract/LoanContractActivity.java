/*
 * Shows a loan contract page in a web view and leads on to the signature step. initData reads
 * three amount strings from the launching intent and opens the contract URL. It also ties the web
 * view's loading callbacks to a loading dialog that touches outside it can't close. Tapping the
 * sign button passes the three amounts on to the signature screen, unless the double-click guard
 * drops the tap. The activity registers on the default EventBus in initData and unregisters in
 * onDestroy, and an order state event flagged as a loan closes it.
 */
package com.android.business.module.contract;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.event.OrderStateChangeEvent;
import com.develop.widget.dialog.LoadingDialog;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.constant.H5Key;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.XClickUtil;
import com.library.base.webview.CustomWebView;
import com.library.base.webview.listener.OnOpenUrlListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/LoanContract")
public class LoanContractActivity extends BaseActivity<LoanContractContract.View, LoanContractContract.Presenter> implements LoanContractContract.View {

    //借款金额
    private String loan_loanAmount = "", loan_actualAmount = "", loan_intentMoney = "";
    /**
     * Created in initData before the web view listener is attached; the listener's null checks
     * cover a callback that comes while it is still unset.
     */
    private LoadingDialog loan_loadingDialog;

    //控件ID
    private HeaderView loan_hvHeader;
    private TextView loan_tvSignLoanContract;
    private CustomWebView loan_pwContract;


    @Override
    public LoanContractContract.Presenter createPresenter() {
        return new LoanContractPresenter(this);
    }

    @Override
    public LoanContractContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.la5b98647d3ab3049e983883edcc56e97;
    }

    @Override
    public void initView() {
        loan_hvHeader = findViewById(R.id.hvHeader);
        loan_tvSignLoanContract = findViewById(R.id.tvSignLoanContract);
        loan_pwContract = findViewById(R.id.pwContract);

        loan_hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The activity is the click handler here, and onClick tells the sign button apart by its
        // view id.
        loan_tvSignLoanContract.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the subscriber method below can
        // receive events until the activity is destroyed.
        EventBus.getDefault().register(this);
        loan_loanAmount = getIntent().getStringExtra("loanAmount");
        loan_actualAmount = getIntent().getStringExtra("actualAmount");
        loan_intentMoney = getIntent().getStringExtra("intentMoney");

        loan_loadingDialog = new LoadingDialog(this);
        // Taps outside the dialog don't close it, so it stays up until hideLoadingLayout dismisses
        // it.
        loan_loadingDialog.setCanceledOnTouchOutside(false);
        loan_pwContract.openUrl(H5Key.CONTRACT_URL);
        loan_pwContract.setOnOpenUrlListener(new OnOpenUrlListener() {
            @Override
            public void showLoadingLayout() {
                if (loan_loadingDialog != null) {
                    loan_loadingDialog.show();
                }
            }

            @Override
            public void hideLoadingLayout() {
                if (loan_loadingDialog != null) {
                    loan_loadingDialog.dismiss();
                }
            }


            @Override
            public void loadUrl(String s) {

            }

            @Override
            public void onOpenUrl(String s) {

            }

            @Override
            public void onLoadFinsh(String s) {
            }

            @Override
            public void onReceivedError() {
            }
        });
    }

    /**
     * Delivered on the main thread, so finish can be called directly; an event whose isLoan is
     * false leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loan_onOrderStateChangeEvent(OrderStateChangeEvent event) {
        if (event.isLoan()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated tap inside the utility's window returns early, so the signature screen is not
        // opened twice by one quick double tap.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        if (R.id.tvSignLoanContract == id) {
            ViewSwitchManager.gotoLoanSignatureActivity(loan_loanAmount, loan_actualAmount, loan_intentMoney);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
