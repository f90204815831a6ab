package com.android.business.module.main.homepage.result;

import com.android.business.bean.CreditDataBean;

/**
 * The user's full info: whether it is a re-loan, and the credit data.
 */
public class UserFullInfo {
    private boolean reLoan;
    private CreditDataBean creditData;

    public boolean isReLoan() {
        return reLoan;
    }

    public CreditDataBean getCreditData() {
        return creditData;
    }
}
