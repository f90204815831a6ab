/*
 * Fetches one order through the presenter and fills a summary screen from the result. initData
 * hands the intent's order id to the presenter, which calls back setOrderResult. The views are
 * bound in initView and read there, so initView must run before a result arrives. Each of the
 * three rows reuses one item layout whose left and right text views hold a label and a value.
 */
package com.android.business.module.in_lending;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.android.business.util.AmountFormatUtil;
import com.develop.util.RxTimeTool;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.manager.CacheManager;
import com.library.base.utils.XClickUtil;

import java.text.SimpleDateFormat;

/**
 * Opened through the router by path with the order id. Shows one order's amount, applicant name, application date
 * and loan period.
 */
@Route(path = "/business/InLending")
public class InLendingActivity extends BaseActivity<InLendingContract.View, InLendingContract.Presenter> implements InLendingContract.View {

    //控件ID
    private HeaderView hvHeader;
    private TextView tvInlendingState, tvInlending, tvQuota, tvLoanAmount, tvName, tvNameDesc, tvDateOfApplication, tvDateOfApplicationDesc, tvLoanPeriod, tvLoanPeriodDesc;
    private RelativeLayout itemName, item_DateOfApplication, itemLoanPeriod;

    @Override
    public InLendingContract.Presenter createPresenter() {
        return new InLendingPresenter(this);
    }

    @Override
    public InLendingContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l979001a4103741039405f7b2cb462fea;
    }

    @Override
    public void initView() {
        hvHeader = findViewById(R.id.hvHeader);
        tvInlendingState = findViewById(R.id.tvInlendingState);
        tvInlending = findViewById(R.id.tvInlending);
        tvQuota = findViewById(R.id.tvQuota);
        tvLoanAmount = findViewById(R.id.tvLoanAmount);

        itemName = findViewById(R.id.itemName);
        // Every row includes the same item layout, so tvLeft and tvRight are looked up inside the
        // row; a lookup from the activity would return only the first match.
        tvName = itemName.findViewById(R.id.tvLeft);
        tvNameDesc = itemName.findViewById(R.id.tvRight);

        item_DateOfApplication = findViewById(R.id.item_DateOfApplication);
        tvDateOfApplication = item_DateOfApplication.findViewById(R.id.tvLeft);
        tvDateOfApplicationDesc = item_DateOfApplication.findViewById(R.id.tvRight);

        itemLoanPeriod = findViewById(R.id.itemLoanPeriod);
        tvLoanPeriod = itemLoanPeriod.findViewById(R.id.tvLeft);
        tvLoanPeriodDesc = itemLoanPeriod.findViewById(R.id.tvRight);

        hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Requests the order handed on by the signature screen. The result arrives in setOrderResult.
        getPresenter().getOrderInfo(getIntent().getStringExtra("orderId"));
    }

    @Override
    public void setOrderResult(LoanOrderBean bean) {
        // A null order leaves every row with its layout text.
        if (bean == null) {
            return;
        }
        // Only a positive amount replaces the text; zero or a negative value keeps what the layout
        // shows.
        if (bean.getMoney() > 0) {
            tvLoanAmount.setText(AmountFormatUtil.addComma(bean.getMoney()));
        }

        // The name row is filled whatever the order holds, using the cached user name rather than
        // a field of the order.
        tvName.setText(getString(R.string.business_homepage_state_name));
        tvNameDesc.setText(CacheManager.ins().getUserName());
        //设置图标
        Drawable name = getResources().getDrawable(R.drawable.i2c75c782ad46409e7b921f3f60f22470);
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds from its own
        // minimum size before it is attached.
        name.setBounds(0, 0, name.getMinimumWidth(), name.getMinimumHeight());
        tvName.setCompoundDrawables(name, null, null, null);

        // The time is in milliseconds, and 0 or less counts as unset and skips the row. Any other
        // value is shown as yyyy-MM-dd, using the device's default locale and time zone.
        if (bean.getApplyCreateTime() > 0) {
            tvDateOfApplication.setText(getString(R.string.business_date_of_application));
            tvDateOfApplicationDesc.setText(RxTimeTool.milliseconds2String(bean.getApplyCreateTime(), new SimpleDateFormat("yyyy-MM-dd")));
            Drawable date = getResources().getDrawable(R.drawable.id0f55efa4c364a06480005cb0c40542c);
            date.setBounds(0, 0, date.getMinimumWidth(), date.getMinimumHeight());
            tvDateOfApplication.setCompoundDrawables(date, null, null, null);
        }

        // A null or empty period skips the row; otherwise the period string is put into the
        // business_loan_term format string.
        if (!TextUtils.isEmpty(bean.getPeriod())) {
            tvLoanPeriod.setText(getString(R.string.business_homepage_state_loan_period));
            tvLoanPeriodDesc.setText(getString(R.string.business_loan_term, bean.getPeriod()));
            Drawable loan_period = getResources().getDrawable(R.drawable.ic78f66afce57cc2095dab250155e0fe2);
            loan_period.setBounds(0, 0, loan_period.getMinimumWidth(), loan_period.getMinimumHeight());
            tvLoanPeriod.setCompoundDrawables(loan_period, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing follows the guard, so clicks routed here have no effect.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
    }


}
