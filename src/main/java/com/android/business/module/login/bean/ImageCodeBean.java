package com.android.business.module.login.bean;

/**
 * An image code: its id and the PNG as a data URL.
 */
public class ImageCodeBean {
    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
