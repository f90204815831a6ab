package com.android.develop.cover.workbook.fragment;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

/**
 * Neither type adds anything to its base; SortIntelligentDirectorPresenter extends this Presenter.
 */
public interface AlterReasonableSympathyContract {
    interface View extends BaseViewImp {}
    abstract class Presenter extends BasePresenter<AlterReasonableSympathyContract.View> {}
}
