package com.android.develop.cover.workbook.fragment;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

/**
 * Contract used by ConsultEntireReputationSuffix; it adds nothing to the base types.
 */
public interface PrintPoorAdviceContract {
    interface View extends BaseViewImp {}
    abstract class Presenter extends BasePresenter<PrintPoorAdviceContract.View> {}
}
