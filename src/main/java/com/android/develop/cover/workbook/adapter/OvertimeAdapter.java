/*
 * Binds each OvertimeBean to a workbook_row view. The date and pay strings go in as stored, and
 * the hours go through the workbook_row_hours format string.
 */
package com.android.develop.cover.workbook.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.develop.R;
import com.android.develop.cover.workbook.bean.OvertimeBean;
import com.develop.widget.recycle.BaseRecyclerAdapter;

import java.util.List;

/**
 * A row per overtime record: its date, hours and pay.
 */
public class OvertimeAdapter extends BaseRecyclerAdapter<OvertimeBean> {

    public OvertimeAdapter(Context context, List<OvertimeBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workbook_row;
    }

    @Override
    protected void convert(ViewHolder holder, OvertimeBean item, int position) {
        TextView date = holder.getView(R.id.tvRowDate);
        TextView hours = holder.getView(R.id.tvRowHours);
        TextView salary = holder.getView(R.id.tvRowSalary);
        date.setText(item.getOvertimeDate());
        // The duration string is the argument of the resource string, so the surrounding unit text
        // comes from the resources.
        hours.setText(context.getString(R.string.workbook_row_hours, item.getOvertimeDuration()));
        salary.setText(item.getOvertimeSalary());
    }
}
