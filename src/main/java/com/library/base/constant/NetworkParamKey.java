/*
 * Names of network request parameters (PARAM_) and fixed values for some of them (PV_). The keys
 * are exact spellings, so a change here changes what the server receives.
 */
package com.library.base.constant;

public class NetworkParamKey {

    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_CHANNEL_KEY = "channelKey";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_APP_NAME = "appName";
    public static final String PARAM_PRODUCT_CODE = "productCode";
    public static final String PARAM_DEVICE_TOKEN = "deviceToken";
    /**
     * The two names that start with underscores are spelled that way on purpose and must keep the
     * prefix.
     */
    public static final String PARAM_JPUSH_ID = "__jpush_id";
    public static final String PARAM_LANGUAGE = "__lang";

    public static final String PV_LANGUAGE = "id";
    public static final String PV_PLATFORM = "android";
    /**
     * A string "0", not a number, so it can go in with the other string parameters.
     */
    public static final String PV_UN_LOGIN_UID = "0";
    public static final String PV_PRODUCT_CODE = "SUPERCASH";

}
