/*
 * Declares the view and presenter types for the person-center screen; neither adds members to its
 * base.
 */
package com.android.business.module.main.personcenter;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface PersonCenterContract {

    interface View extends BaseViewImp {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
