/*
 * Fills five EditTexts from the first saved SalaryOvertimeBean, or from DEFAULTS where a value is
 * missing. On save it writes the trimmed texts back into that same bean. FIELDS, DEFAULTS and the
 * getter and setter calls all line up by index: salary, then the weekday, weekend and holiday
 * multiples, then the subsidy. Saving requires a monthly salary, then posts OvertimeChangedEvent
 * and closes.
 */
package com.android.develop.cover.workbook.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.develop.R;
import com.android.develop.cover.workbook.bean.SalaryOvertimeBean;
import com.android.develop.cover.workbook.event.OvertimeChangedEvent;
import com.library.base.base.SimpleActivity;
import com.library.base.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Salary settings: the five values of SalaryOvertimeBean, kept in one row updated in place.
 */
public class SalarySettingActivity extends SimpleActivity {

    /**
     * Index 0 must stay the monthly salary, because onClick checks values[0].
     */
    private static final int[] FIELDS = {R.id.etSalaryMonth, R.id.etWeekdayOvertime,
            R.id.etWeekendOvertime, R.id.etHolidayOvertime, R.id.etOvertimeSubsidy};
    /**
     * An empty string means there is no default. An empty salary stays empty and is refused, and
     * an empty subsidy is saved as empty.
     */
    private static final String[] DEFAULTS = {"", "1.5", "2", "3", ""};
    private SalaryOvertimeBean settings;

    @Override
    public int getLayoutId() {
        return R.layout.workbook_salary;
    }

    @Override
    public void initView() {
        findViewById(R.id.btnSaveSalary).setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<SalaryOvertimeBean> rows = DataSupport.findAll(SalaryOvertimeBean.class);
        // The bean is kept in a field so that onClick saves this same object. A bean loaded from
        // the database updates its row, and a new bean is inserted on its first save.
        settings = rows.isEmpty() ? new SalaryOvertimeBean() : rows.get(0);
        String[] values = {settings.getSalaryMonth(), settings.getSalaryWeekdayOvertime(),
                settings.getSalaryWeekendOvertime(), settings.getSalaryHolidayOvertime(),
                settings.getSalaryOvertimeSubsidy()};
        for (int i = 0; i < FIELDS.length; i++) {
            // An empty stored value shows its default, for example "1.5" for the weekday multiple.
            field(i).setText(TextUtils.isEmpty(values[i]) ? DEFAULTS[i] : values[i]);
        }
    }

    private EditText field(int i) {
        return findViewById(FIELDS[i]);
    }

    @Override
    public void onClick(View v) {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = field(i).getText().toString().trim();
            // A cleared multiple field is saved as its default, so an empty weekend field stores
            // "2".
            if (values[i].isEmpty()) {
                values[i] = DEFAULTS[i];
            }
        }
        // values[0] can be empty here only when the salary field was blank, since its default is
        // empty as well.
        if (TextUtils.isEmpty(values[0])) {
            ToastUtil.showShortSafe(R.string.salary_empty);
            return;
        }
        settings.setSalaryMonth(values[0]);
        settings.setSalaryWeekdayOvertime(values[1]);
        settings.setSalaryWeekendOvertime(values[2]);
        settings.setSalaryHolidayOvertime(values[3]);
        settings.setSalaryOvertimeSubsidy(values[4]);
        settings.save();
        EventBus.getDefault().post(new OvertimeChangedEvent());
        finish();
    }
}
