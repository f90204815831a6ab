package com.library.base;

import android.app.Application;

/**
 * The program's Application: initialises {@link AppInit}.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInit.init(this);
    }
}
