/*
 * Shows a full-width dialog pinned to the top of the screen with a line of text and a close icon.
 * The constructor sizes and places the window, then inflates the layout and finds both views, so
 * setTextDes may be called right after construction. The close icon does nothing until
 * setButtonCloseListener is called. onClick only forwards the tap; closing is left to the
 * listener, which receives the dialog itself.
 */
package com.library.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.ui_component.R;

public class PushMessageDialog extends Dialog implements View.OnClickListener {
    private TextView tv_desc;
    private ImageView ivClose;
    private DialogButtonOnClickListener listener;
    private Context context;

    public interface DialogButtonOnClickListener {
        void onClick(View view, PushMessageDialog dialog);
    }

    public PushMessageDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.setCanceledOnTouchOutside(true);
        // These lines change the window's attribute object in place; setAttributes below is what
        // applies width, height and y to the window.
        this.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.TOP);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        // The owner activity is set only for an Activity context; BaseActivityTest checks that the
        // owner is the screen in front.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        this.context = context;
        this.setContentView(com.library.base.R.layout.l0949c0d69f2c4b4215cc1cafd7b26e5e);

        tv_desc = findViewById(com.library.base.R.id.tv_desc);
        ivClose = findViewById(com.library.base.R.id.iv_close);
    }

    public void setTextDes(String text) {
        tv_desc.setText(text);
    }

    /**
     * This is the only place the icon gets a click handler. It also turns off the outside-tap
     * cancel set in the constructor, so once wired, only the icon (through the listener) or the
     * caller closes the dialog.
     */
    public void setButtonCloseListener(DialogButtonOnClickListener listener) {
        this.listener = listener;
        this.ivClose.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The id check keeps the listener to taps on the close icon, although this object is the
        // click handler.
        if (id == com.library.base.R.id.iv_close) {
            if (this.listener != null) {
                this.listener.onClick(view, this);
            }
        }
    }
}
