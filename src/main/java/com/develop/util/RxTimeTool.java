/*
 * Static helpers for the current month and for formatting epoch milliseconds.
 */
package com.develop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time helpers.
 */
public class RxTimeTool {

    /** The current month, 1–12. */
    public static int getMonthOfYear() {
        // Calendar.MONTH counts from 0, so January becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }
}
