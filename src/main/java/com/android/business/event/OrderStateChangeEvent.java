package com.android.business.event;

/**
 * Posted when a loan state changes; loan is true once a loan was submitted.
 */
public class OrderStateChangeEvent {
    private final boolean loan;

    public OrderStateChangeEvent(boolean loan) {
        this.loan = loan;
    }

    public boolean isLoan() {
        return loan;
    }
}
