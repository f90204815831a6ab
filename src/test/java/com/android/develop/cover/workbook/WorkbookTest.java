/*
 * Tests the overtime workbook screens against LitePal rows that `rec` and `salary` save before a
 * screen opens. `y` and `m` are the current year and month, and `o` is a different month of the
 * same year, so records in `o` check month filtering. `rows` and `assertTotals` turn the list and
 * the three totals into strings for comparison. `touch` drags the month wheel with synthetic touch
 * events to pick month `o`.
 */
package com.android.develop.cover.workbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.business.testsupport.AppTest;
import com.android.develop.R;
import com.android.develop.cover.workbook.activity.RankingActivity;
import com.android.develop.cover.workbook.activity.SalarySettingActivity;
import com.android.develop.cover.workbook.activity.WorkbookActivity;
import com.android.develop.cover.workbook.bean.OvertimeBean;
import com.android.develop.cover.workbook.bean.SalaryOvertimeBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorkbookTest extends AppTest {
    private final int y = Calendar.getInstance().get(Calendar.YEAR);
    private final int m = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /**
     * Uses the month before `m`, or February when `m` is January, so `o` never equals `m`. For
     * example, m=1 gives o=2, and m=7 gives o=6.
     */
    private final int o = m > 1 ? m - 1 : 2;

    @Test
    public void monthListTotalsLeaveOutSameMonthOfOtherYears() {
        // Saves a monthly salary of 8700 with a subsidy of 200. The rates are fixed by `salary` at
        // 1.5, 2 and 3.
        salary("8700", "200");
        rec(d(y, m, 5), "2.5", "125.00");
        rec(d(y - 1, m, 10), "1.5", "75.00");
        rec(d(y, o, 3), "4", "200.00");
        Activity a = workbook();
        assertEquals("Overtime workbook", text(a, R.id.tv_title));
        assertEquals(String.format("Month %02d", m), text(a, R.id.tv_month));
        // Only the current month of the current year is listed. The same month last year and month
        // `o` are left out.
        assertEquals(d(y, m, 5) + " 2.5 h 125.00|", rows(a));
        // Monthly income 325.00 is the 125.00 overtime pay plus the 200 subsidy.
        assertTotals(a, "2.50", "125.00", "325.00");
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void monthWithoutRecordsShowsEmptyView() {
        rec(d(y, o, 3), "4", "200.00");
        Activity a = workbook();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("", rows(a));
        // With no records in the shown month, all three totals read zero, formatted to two
        // decimals.
        assertTotals(a, "0.00", "0.00", "0.00");
    }

    @Test
    public void keepBlockedWhileSalaryIsZero() {
        // A salary of "0" blocks adding a record: keep shows a toast and opens the salary
        // settings.
        salary("0", "");
        workbook().findViewById(R.id.btn_keep).performClick();
        assertEquals("Please set your salary first", ShadowToast.getTextOfLatestToast());
        assertEquals(SalarySettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedSettingsReloadTheListAndUpdateTheOneRow() {
        Activity a = workbook();
        Activity s = launch(new Intent(app(), SalarySettingActivity.class));
        // With no saved settings, the screen shows the default rates 1.5, 2 and 3.
        assertEquals("1.5/2/3", text(s, R.id.etWeekdayOvertime) + "/" + text(s, R.id.etWeekendOvertime) + "/" + text(s, R.id.etHolidayOvertime));
        s.findViewById(R.id.btnSaveSalary).performClick();
        // Saving without a monthly salary only toasts, and the screen stays open.
        assertEquals("Please enter your monthly salary", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        type(s, R.id.etSalaryMonth, "8700");
        type(s, R.id.etOvertimeSubsidy, "100");
        s.findViewById(R.id.btnSaveSalary).performClick();
        assertTrue(s.isFinishing());
        // The already open workbook reloads. Its income of 100.00 is the subsidy alone, since
        // there are no records.
        assertTotals(a, "0.00", "0.00", "100.00");
        a.findViewById(R.id.btn_keep).performClick();
        // With a salary set, keep opens the record screen with `fromTag` 0.
        assertEquals(0, nextStarted().getIntExtra("fromTag", -1));
        s = launch(new Intent(app(), SalarySettingActivity.class));
        assertEquals("8700", text(s, R.id.etSalaryMonth));
        type(s, R.id.etSalaryMonth, "9000");
        s.findViewById(R.id.btnSaveSalary).performClick();
        List<SalaryOvertimeBean> all = DataSupport.findAll(SalaryOvertimeBean.class);
        // A second save updates the single settings row rather than adding another.
        assertEquals(1, all.size());
        assertEquals("9000", all.get(0).getSalaryMonth());
    }

    @Test
    public void recordAddedThenEditedUpdatesTotals() {
        salary("8700", "");
        Activity a = workbook();
        a.findViewById(R.id.btn_keep).performClick();
        Activity r = launch(nextStarted());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A new record defaults to today's date.
        assertEquals(today, text(r, R.id.tvOvertimeDate));
        r.findViewById(R.id.btnSaveOvertime).performClick();
        assertEquals("Please enter the overtime hours", ShadowToast.getTextOfLatestToast());
        type(r, R.id.etOvertimeHours, "2");
        // Two weekday hours give 150.00. The figures here and below all fit a base of 50 per hour:
        // 2*50*1.5 = 150, 2*50*2 = 200 at weekend, and 3*50*3 = 450 on a holiday.
        assertEquals("150.00", text(r, R.id.tvOvertimeSalary));
        r.findViewById(R.id.rbWeekend).performClick();
        assertEquals("200.00", text(r, R.id.tvOvertimeSalary));
        r.findViewById(R.id.btnSaveOvertime).performClick();
        assertTrue(r.isFinishing());
        assertEquals(today + " 2 h 200.00|", rows(a));
        assertTotals(a, "2.00", "200.00", "200.00");
        ((ViewGroup) a.findViewById(R.id.wrv_overtime)).getChildAt(0).performClick();
        r = launch(nextStarted());
        assertEquals("2/200.00", text(r, R.id.etOvertimeHours) + "/" + text(r, R.id.tvOvertimeSalary));
        assertTrue(((RadioButton) r.findViewById(R.id.rbWeekend)).isChecked());
        type(r, R.id.etOvertimeHours, "3");
        r.findViewById(R.id.rbHoliday).performClick();
        assertEquals("450.00", text(r, R.id.tvOvertimeSalary));
        r.findViewById(R.id.btnSaveOvertime).performClick();
        // The edited record replaces the old row instead of adding a second one.
        assertEquals(today + " 3 h 450.00|", rows(a));
        assertTotals(a, "3.00", "450.00", "450.00");
    }

    @Test
    public void monthPickedShowsItsRecords() {
        salary("8700", "");
        rec(d(y, m, 1), "1", "50.00");
        rec(d(y, o, 2), "3", "150.00");
        Activity a = workbook();
        a.findViewById(R.id.tv_month).performClick();
        idle();
        Dialog p = ShadowDialog.getLatestDialog();
        assertEquals("Choose a month", text(p.getWindow().getDecorView(), R.id.tvPickerTitle));
        View wheel = p.findViewById(R.id.wheelView);
        // Treats the wheel as seven rows tall. The drag moves it by `o - m` rows from the centre:
        // up one row when o=m+1, down one row when o=m-1.
        float step = wheel.getHeight() / 7f, from = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, from);
        touch(wheel, MotionEvent.ACTION_MOVE, from - (o - m) * step);
        touch(wheel, MotionEvent.ACTION_UP, from - (o - m) * step);
        p.findViewById(R.id.tvPickerSubmit).performClick();
        assertEquals(String.format("Month %02d", o), text(a, R.id.tv_month));
        assertEquals(d(y, o, 2) + " 3 h 150.00|", rows(a));
        assertTotals(a, "3.00", "150.00", "150.00");
    }

    @Test
    public void rankingOrdersMonthsByHours() {
        // Ranking spans all years. The February of last year is ranked as its own entry.
        rec(d(y, 1, 1), "3", "0");
        rec(d(y, 2, 1), "5", "0");
        rec(d(y - 1, 2, 9), "2", "0");
        rec(d(y, 3, 1), "1", "0");
        workbook().findViewById(R.id.tv_ranking).performClick();
        Intent i = nextStarted();
        assertEquals(RankingActivity.class.getName(), i.getComponent().getClassName());
        // Months are ordered by total hours, highest first, each labelled by year and month and
        // shown with two decimals.
        assertEquals(String.format("%d-02: 5.00 h|%d-01: 3.00 h|%d-02: 2.00 h|%d-03: 1.00 h|", y, y, y - 1, y), rows(launch(i).findViewById(R.id.lvRanking)));
    }

    private Activity workbook() {
        Activity a = launch(new Intent(app(), WorkbookActivity.class));
        idle();
        return a;
    }

    private static String d(int year, int month, int day) {
        return String.format("%d-%02d-%02d", year, month, day);
    }

    private static void rec(String date, String hours, String pay) {
        OvertimeBean b = new OvertimeBean();
        b.setOvertimeDate(date);
        b.setOvertimeDuration(hours);
        b.setOvertimeSalary(pay);
        // Saves through LitePal, so the screens opened afterwards read these rows.
        b.save();
    }

    private static void salary(String month, String subsidy) {
        SalaryOvertimeBean b = new SalaryOvertimeBean();
        b.setSalaryMonth(month);
        b.setSalaryWeekdayOvertime("1.5");
        b.setSalaryWeekendOvertime("2");
        b.setSalaryHolidayOvertime("3");
        b.setSalaryOvertimeSubsidy(subsidy);
        b.save();
    }

    private void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Sends each event at a fixed x of 10, with down time and event time both set to now.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    private static String text(Activity a, int id) {
        // Searches the activity's whole window from its decor view.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void assertTotals(Activity a, String hours, String pay, String income) {
        assertEquals(hours + "/" + pay + "/" + income, text(a, R.id.tv_duration) + "/" + text(a, R.id.tv_income_overtime) + "/" + text(a, R.id.tv_income_month));
    }

    private String rows(Activity a) {
        return rows(a.findViewById(R.id.wrv_overtime));
    }

    /** The text of the list's rows as shown, one "|" after each. */
    private String rows(View list) {
        // Idles first so the list has laid out its current rows.
        idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            // Workbook rows are groups and are read as date, hours and pay. Ranking rows are
            // single text views and are read as they are.
            out.append(row instanceof ViewGroup ? text(row, R.id.tvRowDate) + " " + text(row, R.id.tvRowHours) + " " + text(row, R.id.tvRowSalary) : ((TextView) row).getText()).append('|');
        }
        return out.toString();
    }
}
