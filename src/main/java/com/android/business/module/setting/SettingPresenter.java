/*
 * Settings presenter that keeps only the context it is given and adds no behavior.
 */
package com.android.business.module.setting;

import android.content.Context;

public class SettingPresenter extends SettingContract.Presenter {
    private Context context;

    public SettingPresenter(Context context) {
        this.context = context;
    }

}
