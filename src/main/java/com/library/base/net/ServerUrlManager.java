/*
 * Static getters that each read one ConfigPropertyKey entry through PropertiesUtil. Each returns
 * that value unchanged and stores nothing itself.
 */
package com.library.base.net;

import com.library.base.constant.ConfigPropertyKey;
import com.library.base.utils.PropertiesUtil;

public class ServerUrlManager {
    /**
     * 获取接口的url
     *
     * @return api地址
     */
    public static String getApiServerUrl() {
        return PropertiesUtil.getPropertiesData(ConfigPropertyKey.PROPERTY_DATA_BASE_URL);
    }

    /**
     * 获取配置的url
     *
     * @return 配置接口地址
     */
    public static String getConfigServerUrl() {
        return PropertiesUtil.getPropertiesData(ConfigPropertyKey.PROPERTY_DATA_CONFIG_URL);
    }

    /**
     * 获取日志上报的接口URL
     *
     * @return 日志上报地址
     */
    public static String getLogServerUrl() {
        return PropertiesUtil.getPropertiesData(ConfigPropertyKey.PROPERTY_DATA_LOG_URL);
    }

    /**
     * Reads the TONGDUN_URL entry the same way as the other getters.
     */
    public static String getTongDunUrl(){
        return PropertiesUtil.getPropertiesData(ConfigPropertyKey.PROPERTY_DATA_TONGDUN_URL);
    }
}
