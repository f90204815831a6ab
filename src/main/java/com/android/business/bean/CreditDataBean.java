/*
 * Carries credit limits and three fee rates as strings with read-only getters. Nothing here parses
 * them, so callers convert them and must handle null for a missing field.
 */
package com.android.business.bean;

/**
 * The user's credit data: limits and the three fee rates (numeric strings).
 */
public class CreditDataBean {
    private String creditMoney;
    private String minMoney;
    private String interestFeeRate;
    private String insuranceServiceFeeRate;
    private String riskFeeRate;

    public String getCreditMoney() {
        return creditMoney;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public String getInterestFeeRate() {
        return interestFeeRate;
    }

    public String getInsuranceServiceFeeRate() {
        return insuranceServiceFeeRate;
    }

    public String getRiskFeeRate() {
        return riskFeeRate;
    }
}
