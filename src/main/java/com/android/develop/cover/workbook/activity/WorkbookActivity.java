/*
 * Adds a MonthFragment to the container unless one is already there, then sets the fragment's
 * title once creation has finished.
 */
package com.android.develop.cover.workbook.activity;

import android.os.Bundle;
import android.view.View;

import com.android.develop.R;
import com.android.develop.cover.workbook.fragment.MonthFragment;
import com.library.base.base.SimpleActivity;

/**
 * The workbook's start: hosts the month screen and gives it its title.
 */
public class WorkbookActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.workbook_activity;
    }

    @Override
    public void initView() {
        // After re-creation, the fragment manager has already restored a fragment into the
        // container, so a second one is not added.
        if (month() == null) {
            // commitNow attaches the fragment synchronously, so findFragmentById finds it
            // immediately afterwards.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.workbookContainer, new MonthFragment()).commitNow();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's views exist once onStart has run.
        month().setTitle(getString(R.string.workbook_title));
    }

    private MonthFragment month() {
        // Returns null when no fragment is in the container. The cast assumes only a MonthFragment
        // is ever placed there.
        return (MonthFragment) getSupportFragmentManager().findFragmentById(R.id.workbookContainer);
    }

    @Override
    public void onClick(View v) {
    }
}
