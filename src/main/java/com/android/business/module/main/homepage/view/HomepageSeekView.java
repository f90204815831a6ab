/*
 * Builds a home-page loan picker: a seek bar and an editable amount field bounded by min/max
 * values, three loan-period labels, and a confirm button whose listener the host supplies. Bounds,
 * section count and fee rate come from loan_setProductInfo or loan_setHasCreditData, which must
 * run before the amount is read. When given non-null data, either one rebuilds the seek bar's
 * configuration. Dragging the bar writes the formatted amount into the field and slides a marker
 * image, while calculatingScale works the other way, clamping and rounding typed text and pushing
 * it into the bar. Both the amount and the net payout are read from the bar's progress.
 */
package com.android.business.module.main.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.bean.ProductInfo;
import com.android.business.bean.CreditDataBean;
import com.android.business.util.AmountFormatUtil;
import com.develop.widget.dialog.TipDialog;
import com.develop.widget.seekbar.BubbleSeekBar;
import com.library.base.manager.CacheManager;
import com.library.base.manager.ViewSwitchManager;

import java.math.BigDecimal;

/**
 * 首页贷款相关组建
 *
 */
public class HomepageSeekView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for resource lookups in the dialog and in the style updates.
     */
    private Context context;
    private TextView loan_tvAuailablePeriod7;
    private TextView loan_tvAuailablePeriod10;
    private TextView loan_tvAuailablePeriod15;
    private TextView loan_tvConfirm;
    private TextView loan_tvMin;
    private TextView loan_tvMax;
    private EditText loan_etLoanAmount;
    private LinearLayout loan_llInput;
    private BubbleSeekBar loan_bsbLoanAmount;
    private ImageView loan_ivSeekbarCurrentSelect;
    private ImageView loan_ivEdit;
    private TipDialog loan_tipDialog;
    /**
     * Set by the data setters; while true and the user is logged in, releasing the bar snaps it
     * back to the maximum.
     */
    boolean loan_isReLoan;
    /**
     * Bounds in currency units, also used for the hint text and for clamping; they stay 0 until a
     * data setter runs.
     */
    private float loan_maxValue;
    private float loan_minValue;
    /**
     * A single LayoutParams instance is reused for every marker move, and only its left margin
     * changes. It is assigned after loan_initView, so it is not yet set until the constructor
     * finishes.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Daily rate; loan_getActualAmount multiplies it by the term in days.
     */
    private double loan_feeRate;

    public HomepageSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loan_initView(context);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The tip dialog's second button reaches this listener through performClick on the confirm
     * button.
     */
    public void loan_setCustomListener(OnClickListener listener) {
        loan_tvConfirm.setOnClickListener(listener);
    }

    private void loan_initView(Context context) {
        // Inflating with this view as root attaches the children here, so the findViewById calls
        // below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.l6bc1a1334cd9ad4816d99a25b92b88fb, this);
        loan_tvAuailablePeriod7 = findViewById(R.id.tvAuailablePeriod7);
        loan_tvAuailablePeriod10 = findViewById(R.id.tvAuailablePeriod10);
        loan_tvAuailablePeriod15 = findViewById(R.id.tvAuailablePeriod15);
        loan_tvConfirm = findViewById(R.id.tvConfirm);
        loan_bsbLoanAmount = findViewById(R.id.bsbLoanAmount);
        loan_etLoanAmount = findViewById(R.id.etLoanAmount);
        loan_llInput = findViewById(R.id.llInput);
        loan_ivSeekbarCurrentSelect = findViewById(R.id.ivSeekbarCurrentSelect);
        loan_tvMin = findViewById(R.id.tvMin);
        loan_tvMax = findViewById(R.id.tvMax);
        loan_ivEdit = findViewById(R.id.ivEdit);

        // The custom myfont tag is handled by HtmlTagHandler so the day word renders at 24px
        // beside the larger number.
        Spanned fromHtml7 = Html.fromHtml("7 <myfont size='24px'>" + context.getResources().getString(R.string.business_homepage_day) + "</myfont>", null, new HtmlTagHandler("myfont"));
        loan_tvAuailablePeriod7.setText(fromHtml7);

        Spanned fromHtml10 = Html.fromHtml("10 <myfont size='24px'>" + context.getResources().getString(R.string.business_homepage_day) + "</myfont>", null, new HtmlTagHandler("myfont"));
        loan_tvAuailablePeriod10.setText(fromHtml10);

        Spanned fromHtml15 = Html.fromHtml("15 <myfont size='24px'>" + context.getResources().getString(R.string.business_homepage_day) + "</myfont>", null, new HtmlTagHandler("myfont"));
        loan_tvAuailablePeriod15.setText(fromHtml15);
        loan_tvAuailablePeriod7.setOnClickListener(this);
        loan_tvAuailablePeriod10.setOnClickListener(this);
        loan_tvAuailablePeriod15.setOnClickListener(this);
        loan_llInput.setOnClickListener(this);
        loan_bsbLoanAmount.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // For a logged-in re-loan, any release forces the bar back to its maximum, so the
                // amount cannot be lowered.
                if (loan_isReLoan && CacheManager.ins().isLogin()) {//复贷
                    loan_bsbLoanAmount.setProgressByUser(loan_bsbLoanAmount.getMax());
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user-driven changes update the field and the marker.
                if (fromUser) {
                    // Fraction of the range reached, from 0 at min to 1 at max.
                    double moveProportion = (progress - loan_bsbLoanAmount.getMin()) / (loan_bsbLoanAmount.getMax() - loan_bsbLoanAmount.getMin());
                    loan_etLoanAmount.setText(AmountFormatUtil.addComma(progress));
                    int finalPosition;
                    // The end positions are pinned so the marker stays inside the bar; between
                    // them it is centred on the thumb. Example: fraction 0.5, bar width 600,
                    // marker width 40 gives a left margin of 300 - 20 = 280.
                    if (moveProportion == 0) {
                        finalPosition = 0;
                    } else if (moveProportion == 1) {
                        finalPosition = loan_bsbLoanAmount.getWidth() - loan_ivSeekbarCurrentSelect.getWidth();
                    } else {
                        finalPosition = (int) (moveProportion * loan_bsbLoanAmount.getWidth()) - (loan_ivSeekbarCurrentSelect.getWidth() / 2);
                    }
                    // Keeps the caret after the last character of the newly set text.
                    loan_etLoanAmount.setSelection(loan_etLoanAmount.getText().toString().length());
                    layoutParams.setMargins(finalPosition, 0, 0, 0);
                    loan_ivSeekbarCurrentSelect.setLayoutParams(layoutParams);
                    updateInputEditTextStyle();
                }
            }
        });

    }

    /**
     * 更新输入框样式
     */
    private void updateInputEditTextStyle() {
        // An empty field shows a "min-max" range hint and the first marker drawable; any text
        // switches to the second drawable.
        if (TextUtils.isEmpty(loan_etLoanAmount.getText().toString().trim())) {
            loan_ivSeekbarCurrentSelect.setBackground(context.getResources().getDrawable(R.drawable.i7997d3fb5337dd30b57e02b6909aef47));
            loan_etLoanAmount.setHint(AmountFormatUtil.addComma(loan_minValue) + "-" + AmountFormatUtil.addComma(loan_maxValue));
        } else {
            loan_ivSeekbarCurrentSelect.setBackground(context.getResources().getDrawable(R.drawable.i56e3e04727bd97b3291082e06bfc8d55));
        }
        updateInputSelection();
    }

    /**
     * 将输入金额限制在区间内，并向上取整到 100000 的倍数
     */
    public void calculatingScale() {
        long progress;
        if (!TextUtils.isEmpty(loan_etLoanAmount.getText().toString())) {
            // Dots are stripped before parsing, so a dotted amount is read as plain digits; any
            // other non-digit character makes Long.valueOf throw NumberFormatException.
            progress = Long.valueOf(loan_etLoanAmount.getText().toString().replace(".",""));
            // Out-of-range values are clamped to the nearest bound without rounding; only in-range
            // values are rounded.
            if (progress < loan_minValue) {
                progress = (int) loan_minValue;
            } else if (progress > loan_maxValue) {
                progress = (int) loan_maxValue;
            } else {
                // Rounds up to the next multiple of 100000, e.g. 1,250,000 gives (12 + 1) * 100000
                // = 1,300,000; exact multiples are left unchanged.
                if (progress % 100000 > 0) {
                    progress = (progress / 100000 + 1) * 100000;
                }
            }
            loan_bsbLoanAmount.setProgressByUser(progress);
        } else {
            // An empty field moves the bar to the minimum.
            loan_bsbLoanAmount.setProgressByUser(loan_minValue);
        }
        updateInputEditTextStyle();
    }

    /**
     * 复贷时设置一些相关值
     */
    public void loan_setHasCreditData(boolean loan_isReLoan, CreditDataBean creditDataBean) {
        // Null data returns before any state changes, leaving the earlier bounds and the re-loan
        // flag in place.
        if (creditDataBean == null) {
            return;
        }
        this.loan_isReLoan = loan_isReLoan;
        // Amounts arrive as strings; Float.valueOf throws NumberFormatException on text that is
        // not a number.
        this.loan_maxValue = Float.valueOf(creditDataBean.getCreditMoney());
        this.loan_minValue = Float.valueOf(creditDataBean.getMinMoney());
        BigDecimal interestFeeRate = new BigDecimal(creditDataBean.getInterestFeeRate());
        BigDecimal insuranceServiceFeeRate = new BigDecimal(creditDataBean.getInsuranceServiceFeeRate());
        BigDecimal riskFeeRate = new BigDecimal(creditDataBean.getRiskFeeRate());
        // The interest, insurance-service and risk rates are summed into one daily fee rate.
        this.loan_feeRate = interestFeeRate.doubleValue() + insuranceServiceFeeRate.doubleValue() + riskFeeRate.doubleValue();
        loan_tvMin.setText(AmountFormatUtil.addComma(loan_minValue));
        loan_tvMax.setText(AmountFormatUtil.addComma(loan_maxValue));
        if (creditDataBean != null) {
            int count = 1;
            // Sections are fixed at 100000 each, e.g. min 500,000 and max 2,000,000 give 15. When
            // max does not exceed min, the bar is hidden and count stays 1.
            if (loan_maxValue > loan_minValue) {
                loan_bsbLoanAmount.setVisibility(View.VISIBLE);
                count = (int) ((loan_maxValue - loan_minValue) / 100000);
            } else {
                loan_bsbLoanAmount.setVisibility(View.GONE);
            }
            loan_bsbLoanAmount.getConfigBuilder()
                    .min(loan_minValue)
                    .max(loan_maxValue)
                    .sectionCount(count)
                    .seekStepSection()
                    .touchToSeek()
                    .build();
        }
        // A re-loan starts at the maximum amount.
        if (loan_isReLoan) {
            loan_bsbLoanAmount.setProgressByUser(loan_maxValue);
        }
    }

    public void loan_setProductInfo(ProductInfo data) {
        // The product path clears the re-loan flag even when data is null.
        this.loan_isReLoan = false;
        if (data != null) {
            this.loan_maxValue = Float.valueOf(data.getShowMaxAmount());
            this.loan_minValue = Float.valueOf(data.getShowMinAmount());
            this.loan_feeRate = Double.valueOf(data.getServiceDayRate());
            loan_tvMin.setText(AmountFormatUtil.addComma(loan_minValue));
            loan_tvMax.setText(AmountFormatUtil.addComma(loan_maxValue));
            int count = 1;
            if (loan_maxValue > loan_minValue) {
                loan_bsbLoanAmount.setVisibility(View.VISIBLE);
                // Here the step size comes from the product's step amount instead of a fixed
                // 100000; Integer.valueOf throws on text that is not an integer.
                count = (int) ((loan_maxValue - loan_minValue) / (Integer.valueOf(data.getStepAmount())));
            } else {
                loan_bsbLoanAmount.setVisibility(View.GONE);
            }
            loan_bsbLoanAmount.getConfigBuilder()
                    .min(loan_minValue)
                    .max(loan_maxValue)
                    .sectionCount(count)
                    .seekStepSection()
                    .touchToSeek()
                    .build();
            // Refreshes the hint with the new bounds.
            updateInputEditTextStyle();
        }
    }

    /**
     * Clears the field and moves the marker back to the left edge; the empty field then shows the
     * range hint.
     */
    public void resetInfo() {
        loan_etLoanAmount.setText("");
        layoutParams.setMargins(0, 0, 0, 0);
        loan_ivSeekbarCurrentSelect.setLayoutParams(layoutParams);
        updateInputEditTextStyle();
    }

    public void loan_setButtonText(String text) {
        this.loan_tvConfirm.setText(text);
    }

    public int loan_getLoanAmout() {
        return loan_bsbLoanAmount.getProgress();
    }

    public String loan_getActualAmount() {
        // Net amount = amount - amount * feeRate * term, truncated to int; e.g. 1,000,000 at rate
        // 0.001 over 7 days gives 1,000,000 - 7,000 = 993,000.
        return String.valueOf((int) (loan_getLoanAmout() - (loan_getLoanAmout() * loan_feeRate * (loan_getLoanTerm()))));
    }

    /**
     * Always 7, whichever period label was tapped.
     */
    public int loan_getLoanTerm() {
        return 7;
    }

    @Override
    public void onClick(View v) {
        // The 7-day label only sends logged-out users to login, while the 10- and 15-day labels
        // show the not-yet-open dialog.
        if (v.getId() == R.id.tvAuailablePeriod7) {
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
            }
        } else if (v.getId() == R.id.tvAuailablePeriod10) {
            loan_showTipDialog();
        } else if (v.getId() == R.id.tvAuailablePeriod15) {
            loan_showTipDialog();
        } else if (v.getId() == R.id.llInput) {
            // Tapping the input row hides the edit icon and moves the caret to the end of the
            // field.
            loan_ivEdit.setVisibility(GONE);
            updateInputSelection();
        }
    }

    private void updateInputSelection() {
        loan_etLoanAmount.setSelection(loan_etLoanAmount.getText().toString().length());
    }

    private void loan_showTipDialog() {
        // The dialog is built on first use and then reused, so its buttons are set up only once.
        if (loan_tipDialog == null) {
            loan_tipDialog = new TipDialog(getContext());
            loan_tipDialog.setNoPomptTitle();
            loan_tipDialog.setTextDes(context.getString(R.string.business_homepage_not_yet_open));
            loan_tipDialog.setButton1Color(context.getResources().getColor(R.color.business_desc_text_color));
            loan_tipDialog.setButton1(context.getString(R.string.business_got_it), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    loan_tipDialog.dismiss();
                }
            });
            loan_tipDialog.setButton2(context.getString(R.string.business_immediately_loan), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    loan_tipDialog.dismiss();
                    // The "loan immediately" button closes the dialog and clicks confirm, which
                    // runs whatever listener the host set.
                    loan_tvConfirm.performClick();
                }
            });
        }
        loan_tipDialog.show();
    }
}
