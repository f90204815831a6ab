package com.android.business.bean;

/**
 * A yes/no result from the server with its message.
 */
public class StatusResultBean {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
