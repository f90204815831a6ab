/*
 * Loads the first saved salary settings row to get the monthly salary and the three day-type
 * multiples, which intent extras can override. It shows the date, hours and computed pay. Editing
 * the hours or switching the day-type radio button recomputes the pay through salary(), and
 * tapping the date opens a date picker. Saving builds an OvertimeBean, inserts it or updates the
 * record with the passed id, posts OvertimeChangedEvent and closes. The fields multiple and
 * salaryMonth are shared state read by salary().
 */
package com.android.develop.cover.workbook.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.develop.R;
import com.android.develop.cover.workbook.bean.OvertimeBean;
import com.android.develop.cover.workbook.bean.SalaryOvertimeBean;
import com.android.develop.cover.workbook.event.OvertimeChangedEvent;
import com.library.base.base.SimpleActivity;
import com.library.base.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds (fromTag 0) or edits (fromTag 1, record "id") an overtime record. Its pay is
 * hours × (monthly salary / 21.75 / 8) × the multiple of the kind of day.
 */
public class OvertimeActivity extends SimpleActivity {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Weekday, weekend and holiday multiples, in the same order as the radio buttons in dayGroup.
     */
    private final float[] multiples = new float[3];
    private TextView dateText;
    private EditText hoursEdit;
    private RadioGroup dayGroup;
    private TextView salaryText;
    private int fromTag;
    private float salaryMonth;
    private float multiple;

    @Override
    public int getLayoutId() {
        return R.layout.workbook_overtime;
    }

    @Override
    public void initView() {
        dateText = findViewById(R.id.tvOvertimeDate);
        hoursEdit = findViewById(R.id.etOvertimeHours);
        dayGroup = findViewById(R.id.rgDayType);
        salaryText = findViewById(R.id.tvOvertimeSalary);
        dateText.setOnClickListener(this);
        findViewById(R.id.btnSaveOvertime).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without extras an empty Bundle is used, so fromTag reads 0 and the screen adds a new
        // record.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        fromTag = extras.getInt("fromTag");
        List<SalaryOvertimeBean> rows = DataSupport.findAll(SalaryOvertimeBean.class);
        // With no saved settings, the bean's fields are null and parse falls back: salary 0, so
        // every pay is "0.00", and multiples 1.5, 2 and 3.
        SalaryOvertimeBean settings = rows.isEmpty() ? new SalaryOvertimeBean() : rows.get(0);
        salaryMonth = parse(settings.getSalaryMonth(), 0);
        multiples[0] = parse(extras.getString("weekdayOvertime", settings.getSalaryWeekdayOvertime()), 1.5f);
        multiples[1] = parse(extras.getString("weekendOvertime", settings.getSalaryWeekendOvertime()), 2f);
        multiples[2] = parse(extras.getString("holidayOvertime", settings.getSalaryHolidayOvertime()), 3f);
        // When editing, the record's own multiple decides which button is checked. A missing
        // "multiple" extra reads as 0, which matches no multiple, so no button is checked.
        multiple = fromTag == 1 ? extras.getFloat("multiple") : multiples[0];
        for (int i = 0; i < multiples.length; i++) {
            // Exact float comparison, and the first equal multiple wins. This runs before the
            // change listener below is registered, so the initial check does not recompute the
            // pay.
            if (multiples[i] == multiple) {
                dayGroup.check(dayGroup.getChildAt(i).getId());
                break;
            }
        }
        if (fromTag == 1) {
            dateText.setText(extras.getString("overtimeDate"));
            hoursEdit.setText(extras.getString("overtimeDuration"));
            salaryText.setText(extras.getString("overtimeSalary"));
        } else {
            dateText.setText(format.format(new Date()));
            salaryText.setText(salary());
        }
        // Added last, so an edited record keeps the pay it was sent.
        hoursEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                salaryText.setText(salary());
            }
        });
        // The buttons are the group's children in the order of multiples.
        dayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            multiple = multiples[group.indexOfChild(group.findViewById(checkedId))];
            salaryText.setText(salary());
        });
    }

    private static float parse(String text, float fallback) {
        try {
            // Calling trim on null throws NullPointerException, and bad text throws
            // NumberFormatException. Both are RuntimeExceptions, so either case returns the
            // fallback.
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String salary() {
        float hours = parse(hoursEdit.getText().toString(), 0);
        // With a salary of 8700, the hourly rate is 8700 / 21.75 / 8 = 50. Two hours at multiple
        // 1.5 give "150.00", and empty hours parse as 0, giving "0.00".
        return String.format(Locale.ENGLISH, "%.2f", hours * (salaryMonth / 21.75 / 8) * multiple);
    }

    @Override
    public void onClick(View v) {
        // The date field and the save button share this handler, and any click other than the date
        // field saves.
        if (v.getId() == R.id.tvOvertimeDate) {
            pickDate();
            return;
        }
        String hours = hoursEdit.getText().toString().trim();
        // Empty or non-numeric hours parse to -1 and are refused, as is any negative value. Zero
        // hours is allowed.
        if (parse(hours, -1) < 0) {
            ToastUtil.showShortSafe(R.string.hours_empty);
            return;
        }
        OvertimeBean bean = new OvertimeBean();
        bean.setOvertimeDate(dateText.getText().toString());
        bean.setOvertimeDuration(hours);
        // The pay is recomputed from the current fields rather than read from salaryText.
        bean.setOvertimeSalary(salary());
        bean.setMultiple(multiple);
        if (fromTag == 1) {
            // Updates the row whose id came in the intent. A missing id reads as 0.
            bean.update(getIntent().getLongExtra("id", 0));
        } else {
            bean.save();
        }
        // SalarySettingActivity posts the same event after it saves settings.
        EventBus.getDefault().post(new OvertimeChangedEvent());
        finish();
    }

    private void pickDate() {
        final Calendar calendar = Calendar.getInstance();
        try {
            // An unparsable date leaves the calendar at the current time, so the picker opens on
            // today.
            calendar.setTime(format.parse(dateText.getText().toString()));
        } catch (ParseException ignored) {
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is zero-based, as Calendar's is, so it is passed straight
            // through.
            calendar.set(year, month, day);
            dateText.setText(format.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
