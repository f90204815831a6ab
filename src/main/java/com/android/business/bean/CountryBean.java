package com.android.business.bean;

/**
 * A country row of the login screen: type (e.g. "ID") and dialling prefix.
 */
public class CountryBean {
    private String countryType;
    private String countryName;

    public CountryBean(String countryType, String countryName) {
        this.countryType = countryType;
        this.countryName = countryName;
    }

    public String getCountryType() {
        return countryType;
    }

    public String getCountryName() {
        return countryName;
    }
}
