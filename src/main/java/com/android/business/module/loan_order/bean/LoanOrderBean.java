package com.android.business.module.loan_order.bean;

/**
 * A loan order: number, amount, apply time (ms) and period.
 */
public class LoanOrderBean {
    private String orderId;
    private float money;
    private long applyCreateTime;
    private String period;

    public String getOrderId() {
        return orderId;
    }

    public float getMoney() {
        return money;
    }

    public long getApplyCreateTime() {
        return applyCreateTime;
    }

    public String getPeriod() {
        return period;
    }
}
