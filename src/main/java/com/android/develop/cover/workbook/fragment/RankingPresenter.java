/*
 * Ranking presenter that keeps only the context it is given and adds no behavior.
 */
package com.android.develop.cover.workbook.fragment;

import android.content.Context;

public class RankingPresenter extends RankingContract.Presenter {

    private Context context;

    public RankingPresenter(Context context) {
        this.context = context;
    }

}
