package com.android.business.bean;

/**
 * A user as the server sends it: uid, mobile and real name.
 */
public class UserBean {
    private String uid;
    private String mobile;
    private String userName;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }
}
