package com.android.develop.cover.workbook.fragment;

import android.content.Context;

/**
 * Presenter for MonthFragment; it only keeps the context passed in.
 */
public class MonthPresenter extends MonthContract.Presenter {

    private Context context;

    public MonthPresenter(Context context) {
        this.context = context;
    }

}
