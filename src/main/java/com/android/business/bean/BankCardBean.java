package com.android.business.bean;

/**
 * The user's bound bank card: bank name and card number.
 */
public class BankCardBean {
    private String bank;
    private String cardno;

    public String getBank() {
        return bank;
    }

    public String getCardno() {
        return cardno;
    }
}
