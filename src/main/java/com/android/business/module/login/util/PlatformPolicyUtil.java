/*
 * Appends the platform policy text to a TextView as a single link drawn in green without an
 * underline. Tapping the link opens the user protocol page in the general web screen.
 */
package com.android.business.module.login.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.business.R;
import com.library.base.AppInit;
import com.library.base.constant.H5Key;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.WebviewUtil;

public class PlatformPolicyUtil {


    private Context context;
    public PlatformPolicyUtil(Context context) {
        this.context = context;
    }


    /**
     * The text is appended, so existing content stays and a second call adds the link a second
     * time.
     */
    public void loan_initPolicySpannableString(TextView mTxt) {
        //设置内容
        SpannableString spanableInfo = new SpannableString(AppInit.getString(R.string.business_platform_policy));
        // The span covers the whole string, from 0 to its length, and is exclusive at both ends,
        // so text added next to it does not become part of the link.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文件颜色
                ds.setColor(Color.parseColor("#00b13d"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The protocol URL is built from H5Key.USER_PROTOCOL with no extra parameters.
                ViewSwitchManager.gotoGeneralWebActivity(WebviewUtil.getUrlWithParams(H5Key.USER_PROTOCOL, null));
            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxt.append(spanableInfo);
        //设置部分文字点击事件
        mTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
