/*
 * Base for MVP fragments. onCreateView inflates getLayoutId() and creates the presenter and view
 * at most once per fragment instance. It attaches them when both exist, then runs initView(root,
 * container) and initData() in that order. onDestroy detaches the presenter.
 */
package com.library.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId(), attaches presenter and view, then
 * calls initView(view, container) and initData().
 */
public abstract class BaseFragment<V extends BaseViewImp, P extends BasePresenter<V>> extends Fragment implements View.OnClickListener {
    private P presenter;
    private V mvpView;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initData();

    public void initView(View view) {
    }

    /**
     * The default forwards to the one-argument form, so a subclass may override either one.
     */
    public void initView(View view, ViewGroup container) {
        initView(view);
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Hook for the hosting screen; the base does nothing.
     */
    public void setTitle(String title) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        View root = inflater.inflate(getLayoutId(), container, false);
        // The null checks keep the same presenter and view when onCreateView runs again for the
        // same instance, for example after the back stack.
        if (presenter == null) presenter = createPresenter();
        if (mvpView == null) mvpView = createView();
        // A screen whose createPresenter returns null skips attaching altogether.
        if (presenter != null && mvpView != null) presenter.attachView(mvpView);
        initView(root, container);
        // initData runs after initView, so it can use the views found there.
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
