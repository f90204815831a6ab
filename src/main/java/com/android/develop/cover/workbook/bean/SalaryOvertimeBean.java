/*
 * Holds the salary settings as one LitePal row of text fields. SalarySettingActivity edits it, and
 * OvertimeActivity reads the salary and multiples from the first row found.
 */
package com.android.develop.cover.workbook.bean;

import org.litepal.crud.DataSupport;

/**
 * Salary settings: monthly salary, overtime multiples (weekday, weekend, holiday), subsidy.
 */
public class SalaryOvertimeBean extends DataSupport {

    /**
     * Filled in by LitePal as the row's primary key.
     */
    private long id;
    /**
     * Monthly salary as text. OvertimeActivity treats null or unparsable text as 0, and
     * SalarySettingActivity refuses to save it empty.
     */
    private String salaryMonth;
    /**
     * Weekday multiple as text. When it cannot be parsed, OvertimeActivity falls back to 1.5; the
     * weekend and holiday fields below fall back to 2 and 3.
     */
    private String salaryWeekdayOvertime;
    private String salaryWeekendOvertime;
    private String salaryHolidayOvertime;
    /**
     * SalarySettingActivity edits and saves it, but OvertimeActivity's pay calculation never reads
     * it.
     */
    private String salaryOvertimeSubsidy;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public String getSalaryWeekdayOvertime() {
        return salaryWeekdayOvertime;
    }

    public void setSalaryWeekdayOvertime(String salaryWeekdayOvertime) {
        this.salaryWeekdayOvertime = salaryWeekdayOvertime;
    }

    public String getSalaryWeekendOvertime() {
        return salaryWeekendOvertime;
    }

    public void setSalaryWeekendOvertime(String salaryWeekendOvertime) {
        this.salaryWeekendOvertime = salaryWeekendOvertime;
    }

    public String getSalaryHolidayOvertime() {
        return salaryHolidayOvertime;
    }

    public void setSalaryHolidayOvertime(String salaryHolidayOvertime) {
        this.salaryHolidayOvertime = salaryHolidayOvertime;
    }

    public String getSalaryOvertimeSubsidy() {
        return salaryOvertimeSubsidy;
    }

    public void setSalaryOvertimeSubsidy(String salaryOvertimeSubsidy) {
        this.salaryOvertimeSubsidy = salaryOvertimeSubsidy;
    }
}
