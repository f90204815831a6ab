/*
 * Adds one numeric EditText that accepts at most four digits. After each change it tells the
 * listener either that a full four-digit code is present or that input is still partial.
 * getPhoneCode reads the current text at any time, whether the code is complete or not.
 */
package com.android.business.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.business.R;

/**
 * A code-entry view: one field for a 4-digit code that reports when the code is complete.
 */
public class PhoneCodeView extends LinearLayout {

    private static final int CODE_LENGTH = 4;
    private final EditText etCode;
    private OnInputListener listener;

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        etCode = new EditText(context);
        // The id lets the platform save and restore the field's text when the view is re-created.
        etCode.setId(R.id.etPhoneCode);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any earlier filters. Non-digits are stripped, then the text is cut
        // to CODE_LENGTH, so pasting "12345" leaves "1234".
        etCode.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(),
                new InputFilter.LengthFilter(CODE_LENGTH)});
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported.
                if (listener == null) {
                    return;
                }
                // Deleting from four digits to three calls onInput, so callers can undo a
                // completed state. Each time the text reaches four digits again, onSucess fires
                // again.
                if (s.length() == CODE_LENGTH) {
                    listener.onSucess(s.toString());
                } else {
                    listener.onInput();
                }
            }
        });
        addView(etCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public String getPhoneCode() {
        return etCode.getText().toString();
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
