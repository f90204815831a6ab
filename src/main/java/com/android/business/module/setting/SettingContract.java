/*
 * Settings contract whose view and presenter add nothing to their base types.
 */
package com.android.business.module.setting;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface SettingContract {

    interface View extends BaseViewImp {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
