package com.android.business.event;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class ChatAbleExtentEvent {
    private final boolean login;

    public ChatAbleExtentEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
