package com.android.business.module.splash.bean;

/**
 * The init configuration answer: the app id and device info the server kept.
 */
public class InitInfoBean {
    private String appId;
    private String deviceInfo;
}
