/*
 * Shows loan orders as rows of business_loan_order_row. convert fills one row's amount, apply date
 * and period from one LoanOrderBean, using the context and list given to the base adapter.
 */
package com.android.business.module.loan_order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.android.business.util.AmountFormatUtil;
import com.develop.util.RxTimeTool;
import com.develop.widget.recycle.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Loan order rows: amount, apply date and period.
 */
public class LoanOrderListAdapter extends BaseRecyclerAdapter<LoanOrderBean> {

    public LoanOrderListAdapter(Context context, List<LoanOrderBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_loan_order_row;
    }

    @Override
    protected void convert(ViewHolder holder, LoanOrderBean item, int position) {
        TextView amount = holder.getView(R.id.tvOrderAmount);
        TextView date = holder.getView(R.id.tvOrderDate);
        TextView period = holder.getView(R.id.tvOrderPeriod);
        amount.setText(AmountFormatUtil.addComma(item.getMoney()));
        // applyCreateTime is read as epoch milliseconds and shown as a day only, in the device's
        // default time zone. A new formatter is made for each row.
        date.setText(RxTimeTool.milliseconds2String(item.getApplyCreateTime(), new SimpleDateFormat("yyyy-MM-dd")));
        // The period string is put into the business_loan_term format resource.
        period.setText(context.getString(R.string.business_loan_term, item.getPeriod()));
    }
}
