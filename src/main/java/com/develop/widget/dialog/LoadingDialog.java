package com.develop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.develop.R;

/**
 * A small dialog with a spinning progress bar and a text.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvContent;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.develop_loading_dialog);
        tvContent = findViewById(R.id.tvLoadingContent);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
