package com.android.develop.cover.workbook.fragment;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

/**
 * Contract used by MonthFragment; it adds nothing to the base types.
 */
public interface MonthContract {
    interface View extends BaseViewImp {}
    abstract class Presenter extends BasePresenter<MonthContract.View> {}
}
