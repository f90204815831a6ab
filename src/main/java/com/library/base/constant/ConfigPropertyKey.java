/*
 * Property names used to look up settings from the configuration properties. ServerUrlManager
 * passes the URL keys to PropertiesUtil.getPropertiesData.
 */
package com.library.base.constant;

public class ConfigPropertyKey {

    public static final String PROPERTY_DATA_BASE_URL = "BASE_URL";
    /**
     * 配置接口的url
     */
    public static final String PROPERTY_DATA_CONFIG_URL = "CONFIG_URL";
    /**
     * 日志上报接口地址
     */
    public static final String PROPERTY_DATA_LOG_URL = "LOG_URL";
    /**
     * 日志上报是否可以上传
     */
    public static final String PROPERTY_DATA_LOG_SWITCH = "LOG_SWITCH";

    public static final String PROPERTY_DATA_TONGDUN_URL = "TONGDUN_URL";

    /**
     * Unlike the other keys, this value is in camel case, so lookups must use this exact spelling.
     */
    public static final String PROPERTY_DATA_BUILD_MODULE = "isBuildModule";
}
