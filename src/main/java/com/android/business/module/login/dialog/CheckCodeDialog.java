/*
 * Shows a dialog as soon as it is constructed, with a Base64-encoded image and a code entry view,
 * and reports back through one listener method. Tapping the image sends an empty string to the
 * listener. Completing the entry sends the entered code. A touch outside the dialog does not close
 * it, so the caller closes it with dissmiss, usually from inside the listener.
 */
package com.android.business.module.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.business.R;
import com.android.business.util.PhoneCodeView;

public class CheckCodeDialog {

    private AlertDialog myDialog;
    private Activity activity;
    private ImageView ivRandomCode;
    /**
     * image holds the Base64 text that showCodeDialog decodes; randomCode keeps the last completed
     * entry.
     */
    private String image,randomCode;
    private Loan_CheckCodeListener listener;
    private PhoneCodeView phoneCodeView;

    /**
     * Construction shows the dialog at once, so the activity must be able to show a window when
     * this runs.
     */
    public CheckCodeDialog(Activity activity, String image, Loan_CheckCodeListener listener) {
        this.activity = activity;
        this.image = image;
        this.listener = listener;
        showCodeDialog();
    }

    private void showCodeDialog() {
        myDialog = new AlertDialog.Builder(activity, R.style.CommonDialog_HIDE).create();
        myDialog.setView(activity.getLayoutInflater().inflate(R.layout.led5f27ed7147728acddf91180213534e, null));
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        // The window's content is set again after show(), and the lookups below search the window,
        // so they find the views of this second inflation.
        myDialog.getWindow().setContentView(R.layout.led5f27ed7147728acddf91180213534e);
        android.view.WindowManager.LayoutParams layoutParams =  myDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        myDialog.getWindow().setAttributes(layoutParams);
        phoneCodeView = myDialog.getWindow().findViewById(R.id.getPhoneCode);
        ivRandomCode = myDialog.getWindow().findViewById(R.id.ivRandomCode);
        ivRandomCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string marks a tap on the image, which keeps it apart from a completed
                // entry, since that sends the typed code.
                listener.loan_onCheckCode("");
            }
        });
        // If the decoded bytes are not an image, decodeByteArray returns null and the ImageView
        // shows nothing.
        byte[] bitmapArray = Base64.decode(image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        ivRandomCode.setImageBitmap(bitmap);

        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // The reported code is read back from the view, not taken from the callback's
                // argument.
                randomCode = phoneCodeView.getPhoneCode();
                listener.loan_onCheckCode(randomCode);
            }

            @Override
            public void onInput() {

            }
        });
    }


    public interface Loan_CheckCodeListener{
        void loan_onCheckCode(String code);
    }

    /**
     * showCodeDialog runs only from the constructor, so a dismissed instance is never shown again
     * by this class.
     */
    public void dissmiss(){
        myDialog.dismiss();
    }


}
