package com.library.base.base;

/**
 * Presenter base: holds its view between attachView and detachView.
 */
public abstract class BasePresenter<V extends BaseViewImp> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
