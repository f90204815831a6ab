package com.android.business.module.splash.bean;

/**
 * The init configuration answer: the app id and device info the server kept.
 */
public class MarkHealthyProfessorBean {
    private String appId;
    private String deviceInfo;
}
