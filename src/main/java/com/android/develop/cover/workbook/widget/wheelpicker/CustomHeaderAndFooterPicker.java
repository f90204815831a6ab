package com.android.develop.cover.workbook.widget.wheelpicker;

import android.app.Activity;

/**
 * The month screen's picker: an OptionPicker over the given labels.
 */
public class CustomHeaderAndFooterPicker extends OptionPicker {

    public CustomHeaderAndFooterPicker(Activity activity, String[] items) {
        super(activity, items);
    }
}
