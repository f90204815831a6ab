/*
 * Reads every OvertimeBean, sums its hour strings per month key, and lists the months by
 * descending total as "month: hours h" rows. The TreeMap keeps months in ascending order before
 * the sort. Collections.sort is stable, so months with equal totals stay in calendar order.
 */
package com.android.develop.cover.workbook.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.develop.R;
import com.android.develop.cover.workbook.bean.OvertimeBean;
import com.android.develop.cover.workbook.fragment.RankingContract;
import com.android.develop.cover.workbook.fragment.RankingPresenter;
import com.library.base.base.BaseActivity;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ranks the months ("yyyy-MM", so the same month of two years stays apart) by their total overtime
 * hours, most first.
 */
public class RankingActivity extends BaseActivity<RankingContract.View, RankingContract.Presenter>
        implements RankingContract.View {

    private ListView list;

    @Override
    public int getLayoutId() {
        return R.layout.workbook_ranking;
    }

    @Override
    public RankingContract.Presenter createPresenter() {
        return new RankingPresenter(this);
    }

    @Override
    public RankingContract.View createView() {
        return this;
    }

    @Override
    public void initView() {
        list = findViewById(R.id.lvRanking);
        // The ListView shows this view whenever the adapter has no rows, that is, when no record
        // exists.
        list.setEmptyView(findViewById(R.id.tvRankingEmpty));
    }

    @Override
    public void initData() {
        Map<String, Float> totals = new TreeMap<>();
        for (OvertimeBean bean : DataSupport.findAll(OvertimeBean.class)) {
            // The first seven characters of a yyyy-MM-dd date are the year and month.
            String month = bean.getOvertimeDate().substring(0, 7);
            Float total = totals.get(month);
            // Hours are stored as text and parsed here. Records of 2.5 and 1.5 hours in one month
            // sum to 4.0, shown as "4.00 h".
            totals.put(month, (total == null ? 0 : total) + Float.parseFloat(bean.getOvertimeDuration()));
        }
        List<Map.Entry<String, Float>> ranked = new ArrayList<>(totals.entrySet());
        // Comparing b before a gives descending order.
        Collections.sort(ranked, (a, b) -> Float.compare(b.getValue(), a.getValue()));
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Float> entry : ranked) {
            rows.add(String.format(Locale.ENGLISH, "%s: %.2f h", entry.getKey(), entry.getValue()));
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
    }
}
