/*
 * Builds a dialog from the workbook_picker layout and puts the option array into a WheelView. The
 * setters style the header and the wheel by forwarding to those views. Callers configure the
 * dialog, set a listener and then show it. Either header button closes it, but only submit reads
 * the wheel's index back into the same array to report the chosen text.
 */
package com.android.develop.cover.workbook.widget.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.develop.R;

import java.util.Arrays;

/**
 * A full-width dialog with a header (cancel, title, submit) over a WheelView of options. Submit
 * reports the selected position and text, then both buttons dismiss it.
 */
public class OptionPicker extends Dialog implements View.OnClickListener {

    /** Receives the option picked on submit. */
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    /**
     * Kept so the index the wheel reports can be turned back into text. Arrays.asList below wraps
     * this same array rather than copying it.
     */
    private final String[] items;
    private final WheelView wheelView;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
        // Must run before setContentView, because a window feature can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.workbook_picker);
        // The transparent background lets the layout's own backgrounds show, and the layout call
        // makes the dialog as wide as the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelView = findViewById(R.id.wheelView);
        wheelView.setItems(Arrays.asList(items));
        findViewById(R.id.tvPickerCancel).setOnClickListener(this);
        findViewById(R.id.tvPickerSubmit).setOnClickListener(this);
    }

    public void setOffset(int offset) {
        wheelView.setOffset(offset);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setCycleDisable(boolean cycleDisable) {
        wheelView.setCycleDisable(cycleDisable);
    }

    public void setTopBackgroundColor(int color) {
        findViewById(R.id.llPickerHeader).setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        findViewById(R.id.vPickerTopLine).setBackgroundColor(color);
    }

    /** Height of the line under the header, in dp. */
    public void setTopLineHeight(int height) {
        View line = findViewById(R.id.vPickerTopLine);
        // Converts dp to pixels and truncates: 1 at density 3.0 gives 3 px, and 1 at density 1.5
        // gives 1 px.
        line.getLayoutParams().height = (int) (height * getContext().getResources().getDisplayMetrics().density);
        line.requestLayout();
    }

    public void setTitleText(CharSequence title) {
        ((TextView) findViewById(R.id.tvPickerTitle)).setText(title);
    }

    public void setTextSize(int size) {
        wheelView.setTextSize(size);
    }

    public void setCancelTextColor(int color) {
        ((TextView) findViewById(R.id.tvPickerCancel)).setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        ((TextView) findViewById(R.id.tvPickerSubmit)).setTextColor(color);
    }

    /** Colours of the selected item and of the others. */
    public void setTextColor(int focus, int normal) {
        // The wheel takes the normal colour first, so the two arguments are passed in swapped
        // order.
        wheelView.setTextColor(normal, focus);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        wheelView.setDividerConfig(config);
    }

    /** Background of the wheel below the header. */
    public void setBackgroundColor(int color) {
        wheelView.setBackgroundColor(color);
    }

    /** Selects the option equal to the given text, else the first one containing it. */
    public void setSelectedItem(String item) {
        // If no label matches in either loop, the wheel keeps its current index.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                wheelView.setSelectedIndex(i);
                return;
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].contains(item)) {
                wheelView.setSelectedIndex(i);
                return;
            }
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is closed before the listener runs, for cancel as well
        // as submit.
        dismiss();
        // With no items the wheel still reports index 0, so the length check keeps items[index] in
        // range.
        if (v.getId() == R.id.tvPickerSubmit && listener != null && items.length > 0) {
            int index = wheelView.getSelectedIndex();
            listener.onOptionPicked(index, items[index]);
        }
    }
}
