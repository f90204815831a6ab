/*
 * Pairs an empty view interface with an abstract presenter bound to that view for the contract
 * screen.
 */
package com.android.business.module.contract;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

public interface LoanContractContract {
    interface View extends BaseViewImp {

    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
