/*
 * Maps one overtime record to a LitePal table row. OvertimeActivity writes it, RankingActivity
 * sums its hours and OvertimeAdapter shows it.
 */
package com.android.develop.cover.workbook.bean;

import org.litepal.crud.DataSupport;

/**
 * One overtime record: its day (yyyy-MM-dd), hours, pay and the multiple it was paid at.
 */
public class OvertimeBean extends DataSupport {

    /**
     * Filled in by LitePal as the row's primary key.
     */
    private long id;
    private String overtimeDate;
    /**
     * Hours as text, which RankingActivity parses with Float.parseFloat.
     */
    private String overtimeDuration;
    /**
     * Pay already formatted with two decimals by OvertimeActivity.
     */
    private String overtimeSalary;
    /**
     * Compared exactly with the settings multiples when the record is edited, to choose the
     * day-type button.
     */
    private float multiple;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOvertimeDate() {
        return overtimeDate;
    }

    public void setOvertimeDate(String overtimeDate) {
        this.overtimeDate = overtimeDate;
    }

    public String getOvertimeDuration() {
        return overtimeDuration;
    }

    public void setOvertimeDuration(String overtimeDuration) {
        this.overtimeDuration = overtimeDuration;
    }

    public String getOvertimeSalary() {
        return overtimeSalary;
    }

    public void setOvertimeSalary(String overtimeSalary) {
        this.overtimeSalary = overtimeSalary;
    }

    public float getMultiple() {
        return multiple;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }
}
