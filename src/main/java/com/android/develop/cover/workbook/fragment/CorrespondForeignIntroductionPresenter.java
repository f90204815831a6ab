package com.android.develop.cover.workbook.fragment;

import android.content.Context;

/**
 * Presenter for ConsultEntireReputationSuffix; it only keeps the context passed in.
 */
public class CorrespondForeignIntroductionPresenter extends PrintPoorAdviceContract.Presenter {

    private Context context;

    public CorrespondForeignIntroductionPresenter(Context context) {
        this.context = context;
    }

}
