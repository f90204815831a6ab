/*
 * Wraps the develop_tip_dialog layout in a CommonDialog-styled dialog. Its title and its two
 * buttons are shown by their setters. Both button clicks go to one handler, which forwards each
 * click to the listener set with that button.
 */
package com.develop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.develop.R;

/**
 * A dialog with a title, a description and up to two buttons; a button shows once it is set.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvDes;
    private final TextView tvButton1;
    private final TextView tvButton2;
    private DialogButtonOnClickListener listener1;
    private DialogButtonOnClickListener listener2;

    public interface DialogButtonOnClickListener {
        void onClick(View v, TipDialog dialog);
    }

    public TipDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.develop_tip_dialog);
        tvTitle = findViewById(R.id.tvTipTitle);
        tvDes = findViewById(R.id.tvTipDes);
        tvButton1 = findViewById(R.id.tvTipButton1);
        tvButton2 = findViewById(R.id.tvTipButton2);
        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
    }

    public void setTextTitle(String title) {
        tvTitle.setText(title);
        // Shows the title again if setNoPomptTitle hid it earlier.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setNoPomptTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setTextDes(String des) {
        tvDes.setText(des);
    }

    public void setButton1(String text, DialogButtonOnClickListener listener) {
        // A null listener leaves the button visible but without any effect.
        listener1 = listener;
        tvButton1.setText(text);
        tvButton1.setVisibility(View.VISIBLE);
    }

    public void setButton2(String text, DialogButtonOnClickListener listener) {
        listener2 = listener;
        tvButton2.setText(text);
        tvButton2.setVisibility(View.VISIBLE);
    }

    public void setButton1Color(int color) {
        tvButton1.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this handler, so any view that is not button1 is taken as
        // button2.
        DialogButtonOnClickListener listener = v == tvButton1 ? listener1 : listener2;
        if (listener != null) {
            // The dialog does not dismiss itself; the listener receives it so it can call dismiss.
            listener.onClick(v, this);
        }
    }
}
