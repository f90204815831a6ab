package com.android.develop.cover.workbook.fragment;

import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

/**
 * Neither type adds anything to its base; RankingPresenter extends this Presenter.
 */
public interface RankingContract {
    interface View extends BaseViewImp {}
    abstract class Presenter extends BasePresenter<RankingContract.View> {}
}
