package com.android.business.module.loan_order.bean;

import java.util.List;

/**
 * One page of the user's loan orders.
 */
public class LoanOrderListBean {
    private List<LoanOrderBean> orderList;

    public List<LoanOrderBean> getOrderList() {
        return orderList;
    }
}
