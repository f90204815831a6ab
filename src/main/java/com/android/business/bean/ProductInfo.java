/*
 * Holds the amount bounds, step and daily rate that getProductInfo returns. All are strings the
 * caller must parse, and they stay null when the response omits them.
 */
package com.android.business.bean;

/**
 * Product limits and rates shown on the homepage (numeric strings).
 */
public class ProductInfo {
    private String showMinAmount;
    private String showMaxAmount;
    private String serviceDayRate;
    private String stepAmount;

    public String getShowMinAmount() {
        return showMinAmount;
    }

    public String getShowMaxAmount() {
        return showMaxAmount;
    }

    public String getServiceDayRate() {
        return serviceDayRate;
    }

    public String getStepAmount() {
        return stepAmount;
    }
}
