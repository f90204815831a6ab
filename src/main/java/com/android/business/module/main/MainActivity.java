/*
 * Keeps two fragments in one container and switches between them by showing one and hiding the
 * other, with the two tab labels' selected state kept in step. initView wires both labels to
 * onClick, and initData finds or creates the fragments and then calls showTab to pick the visible
 * one. The fragment fields are shared by initData and showTab, so initData must run before any tab
 * click.
 */
package com.android.business.module.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.module.main.homepage.HomepageFragment;
import com.android.business.module.main.personcenter.PersonCenterFragment;
import com.library.base.base.SimpleActivity;

/**
 * The loan app's start: the homepage and the person center, switched by two bottom tabs.
 */
@Route(path = "/main/Main")
public class MainActivity extends SimpleActivity {

    private TextView tvTabHome, tvTabMine;
    private Fragment homeFragment, mineFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tvTabHome = findViewById(R.id.tvTabHome);
        tvTabMine = findViewById(R.id.tvTabMine);
        tvTabHome.setOnClickListener(this);
        tvTabMine.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // After a recreation the fragment manager holds them already.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = fm.findFragmentByTag("home");
        mineFragment = fm.findFragmentByTag("mine");
        // Only home is checked, because both fragments are added in the same transaction;
        // commitNow makes them attached before showTab runs below.
        if (homeFragment == null) {
            homeFragment = new HomepageFragment();
            mineFragment = new PersonCenterFragment();
            fm.beginTransaction()
                    .add(R.id.flContainer, homeFragment, "home")
                    .add(R.id.flContainer, mineFragment, "mine")
                    .commitNow();
        }
        // The hidden state restores the tab. On a fresh start home is not hidden, so false shows
        // home. After a recreation with mine showing, home is hidden, so true shows mine.
        showTab(homeFragment.isHidden());
    }

    private void showTab(boolean mine) {
        getSupportFragmentManager().beginTransaction()
                .show(mine ? mineFragment : homeFragment)
                .hide(mine ? homeFragment : mineFragment)
                .commitAllowingStateLoss();
        tvTabHome.setSelected(!mine);
        tvTabMine.setSelected(mine);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, which here is tvTabHome, selects the home tab.
        showTab(v.getId() == R.id.tvTabMine);
    }
}
