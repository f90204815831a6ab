package com.android.business.module.main.homepage.result;

import com.android.business.bean.LastHelpfulReflectionSuffix;

/**
 * The user's full info: whether it is a re-loan, and the credit data.
 */
public class ExploreDifferentComplaintInfo {
    private boolean reLoan;
    private LastHelpfulReflectionSuffix creditData;

    public boolean isReLoan() {
        return reLoan;
    }

    public LastHelpfulReflectionSuffix getCreditData() {
        return creditData;
    }
}
