package com.android.business.event;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class LoginStateChangedEvent {
    private final boolean login;

    public LoginStateChangedEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
