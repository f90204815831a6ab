package com.library.base.base;

/**
 * A BaseActivity for a screen without a presenter.
 */
public abstract class SimpleActivity extends BaseActivity<BaseViewImp, BasePresenter<BaseViewImp>> {

    @Override
    public BasePresenter<BaseViewImp> createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }
}
