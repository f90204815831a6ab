package com.android.develop.cover.workbook.fragment;

import android.content.Context;

/**
 * Keeps the given context and adds no behaviour to its contract's presenter.
 */
public class SortIntelligentDirectorPresenter extends AlterReasonableSympathyContract.Presenter {

    private Context context;

    public SortIntelligentDirectorPresenter(Context context) {
        this.context = context;
    }

}
