package com.develop.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.develop.R;

/**
 * A title bar: a back button (a word, for want of art) on the left and a centred title (the layout's android:text).
 */
public class HeaderView extends RelativeLayout {
    private final TextView ivBack;
    private final TextView tvTitle;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.develop_header_view, this);
        ivBack = findViewById(R.id.ivHeaderBack);
        tvTitle = findViewById(R.id.tvHeaderTitle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
