/*
 * Lists the user's loan orders and opens a detail screen for the one tapped. initData builds the
 * adapter over a list the activity owns, then asks the presenter for page loan_pageNumber. The
 * presenter calls back setLoanOrders, which replaces the list contents in place and switches
 * between the list and an empty view. A fixed footer text is added in initView, so it shows under
 * any non-empty result.
 */
package com.android.business.module.loan_order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.module.loan_order.adapter.LoanOrderListAdapter;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.develop.widget.recycle.BaseRecyclerAdapter;
import com.develop.widget.recycle.WrapRecyclerView;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.XClickUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/business/LoanOrder")
public class LoanOrderActivity extends BaseActivity<LoanOrderContract.View, LoanOrderContract.Presenter> implements LoanOrderContract.View, BaseRecyclerAdapter.OnItemClickListener {

    //变量
    private List<LoanOrderBean> loan_loanOrders;
    private LoanOrderListAdapter loan_loanOrderListAdapter;
    /**
     * Starts at 1, and nothing in this class changes it, so the single load in initData requests
     * the first page.
     */
    private int loan_pageNumber = 1;

    // 控件ID
    private HeaderView loan_hvHeader;
    private WrapRecyclerView loan_wrvLoanOrder;
    private LinearLayout loan_llEmptyView;
    private TextView loan_footerView;

    @Override
    public LoanOrderContract.Presenter createPresenter() {
        return new LoanOrderPresenter(this);
    }

    @Override
    public LoanOrderContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l2d8700d818df0dc2e85cb3405eb572fd;
    }

    @Override
    public void initView() {
        loan_hvHeader = findViewById(R.id.hvHeader);
        loan_wrvLoanOrder = findViewById(R.id.wrvLoanOrder);
        loan_llEmptyView = findViewById(R.id.llEmptyView);

        //设置OverScrollMode属性
        loan_wrvLoanOrder.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loan_wrvLoanOrder.setLayoutManager(linearLayoutManager);

        loan_hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loan_footerView = new TextView(this);
        loan_footerView.setText(getString(R.string.business_has_no_more_loan_orders));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, not dp, so the 60 pixel gap above the footer looks smaller
        // on denser screens.
        layoutParams.setMargins(0, 60, 0, 0);
        loan_footerView.setGravity(Gravity.CENTER);
        loan_footerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        loan_footerView.setLayoutParams(layoutParams);
        loan_wrvLoanOrder.addFootView(loan_footerView);
    }

    @Override
    public void initData() {
        loan_loanOrders = new ArrayList<>();
        loan_loanOrderListAdapter = new LoanOrderListAdapter(this, loan_loanOrders);
        loan_wrvLoanOrder.setAdapter(loan_loanOrderListAdapter);
        loan_loanOrderListAdapter.setOnItemClickListener(this);
        getPresenter().getLoanOrders(loan_pageNumber);

    }

    @Override
    public void setLoanOrders(List<LoanOrderBean> bean) {
        // On null or empty the list is hidden and the empty view shown; earlier rows are not
        // cleared, only hidden.
        if (bean == null || bean.size() == 0) {
            loan_wrvLoanOrder.setVisibility(View.GONE);
            loan_llEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Clearing first makes each result replace the rows rather than add to them; for
            // example, a result of 3 orders after one of 10 leaves 3 rows.
            loan_loanOrders.clear();
            loan_loanOrders.addAll(bean);
            loan_loanOrderListAdapter.notifyDataSetChanged();
            loan_wrvLoanOrder.setVisibility(View.VISIBLE);
            loan_llEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        if (XClickUtil.isFastDoubleClick(view)) {
            return;
        }
        // The tapped order object itself is handed to the router helper for the detail screen.
        ViewSwitchManager.gotoLoanOrderDetailActivity(loan_loanOrders.get(position));
    }
}
