package com.android.business.bean;

/**
 * Result of an image upload: its type and extra parameter.
 */
public class UploadImageBean {
    private String type;
    private String extra_param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }
}
