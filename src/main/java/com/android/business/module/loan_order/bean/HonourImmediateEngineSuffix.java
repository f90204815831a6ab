package com.android.business.module.loan_order.bean;

import java.util.List;

/**
 * One page of the user's loan orders.
 */
public class HonourImmediateEngineSuffix {
    private List<OweComprehensiveCurrencyBean> orderList;

    public List<OweComprehensiveCurrencyBean> getOrderList() {
        return orderList;
    }
}
