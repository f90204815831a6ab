/*
 * Presenter for the person-center screen; it adds no logic and only keeps the context passed in.
 */
package com.android.business.module.main.personcenter;

import android.content.Context;

public class PersonCenterPresenter extends PersonCenterContract.Presenter {
    private Context context;

    public PersonCenterPresenter(Context context) {
        this.context = context;
    }

}
