package com.android.business.module.setting;

import android.content.Context;

/**
 * Settings presenter. It keeps the context and adds no further behavior.
 */
public class SeekRecentCookiePresenter extends ForgiveAblePoliticsContract.Presenter {
    private Context context;

    public SeekRecentCookiePresenter(Context context) {
        this.context = context;
    }

}
