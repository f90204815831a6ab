/*
 * Account activation by phone: the user enters a number, picks a country and accepts the policy,
 * then the presenter fetches an image code that is shown in CheckCodeDialog. The typed code is
 * submitted with a dial code, the number and the image id. Success posts LoginStateChangedEvent,
 * may send a "login_tip" broadcast and closes the screen, while a failure or an empty entry
 * fetches a fresh image. Presenter results return through loan_submitTelephone and
 * loan_submitImageCode.
 */
package com.android.business.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.bean.CountryBean;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.module.login.adapter.CountryCodeAdapter;
import com.android.business.module.login.bean.ImageCodeBean;
import com.android.business.module.login.dialog.CheckCodeDialog;
import com.android.business.module.login.util.PlatformPolicyUtil;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.manager.CacheManager;
import com.library.base.utils.ToastUtil;
import com.library.base.utils.XClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/business/ActivateAccount")
public class ActivateAccountActivity extends BaseActivity<ActivateAccountContract.View,ActivateAccountContract.Presenter>
        implements ActivateAccountContract.View {

    private HeaderView hvHeader;
    private TextView activateText;
    private TextView policyText;
    private CheckBox agreeCheckBox;

    private Spinner countrySpinner;
    private EditText phoneInput;

    private CheckCodeDialog checkCodeDialog;
    /**
     * Set only by the spinner listener from the list built in initData, and later compared with
     * "ID".
     */
    private String countryCode;
    private String phoneNumber;
    /**
     * Id of the image code currently shown; each new image replaces it, and it is sent along with
     * the typed code.
     */
    private String imageCodeId;
    private List<CountryBean> countryBeans;



    @Override
    public ActivateAccountContract.Presenter createPresenter() {
        return new ActivateAccountPresenter(this);
    }

    @Override
    public ActivateAccountContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.le23e8d7870cec48171e1abba5a29a5f8;
    }

    @Override
    public void initView() {
        // Keeps the screen on and resizes the layout when the keyboard opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hvHeader = findViewById(com.library.base.R.id.hvHeader);
        agreeCheckBox = findViewById(R.id.cbCheckbox);
        activateText = findViewById(R.id.tvAccountActivation);
        policyText = findViewById(R.id.tvPlatformPolicy);

        phoneInput = findViewById(R.id.etInputNumber);
        countrySpinner = findViewById(R.id.spChoosePhone);

        activateText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        new PlatformPolicyUtil(this)
                .loan_initPolicySpannableString(policyText);

        hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View leftButton) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        countrySpinner.setSelection(0,true); //设置默认选择项，此处为默认选择第0个值
        countryBeans = new ArrayList<>();
        // A single entry is offered, so the spinner has one choice.
        countryBeans.add(new CountryBean("ID","+62"));
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this,countryBeans);
        countrySpinner.setAdapter(countryCodeAdapter); //给spinner加Adapter
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //实现选择监听

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                // Stores the entry's country type, which later decides the dial code sent with the
                // image code.
                countryCode  = countryBeans.get(position).getCountryType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped before any check runs.
        if (XClickUtil.isFastDoubleClick(v)) return;
        int id = v.getId();
        phoneNumber = phoneInput.getText().toString().trim();
        if (R.id.tvAccountActivation == id) {
            // The trimmed number must have at least 7 characters, so for example "123456" is
            // rejected; the policy box must then be ticked.
            if (phoneNumber.length() < 7) {
                ToastUtil.showLongSafe(getString(R.string.business_lease_enter_the_number_of_the_borrowers_mobile_phone));
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.showLongSafe(getString(R.string.business_plase_agree));
                return;
            }
            // Passes showLoading true for this first fetch; refetches after a failed or empty
            // entry pass false.
            requestImageCode(true);
        }
    }

    private void requestImageCode(boolean showLoading) {
        // Both branches send only the phone number, so the country choice does not change this
        // request.
        if(countryCode.equals("ID")){
            getPresenter().loan_submitTelephone(phoneNumber, showLoading);
        } else {
            getPresenter().loan_submitTelephone(phoneNumber, showLoading);
        }
    }

    //获取到图片验证码
    @Override
    public void loan_submitTelephone(ImageCodeBean data) {
        if(null == data) return;
        // A missing id or image leaves the current dialog state untouched.
        if (TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getImage()) ) {
            return;
        }
        imageCodeId = data.getId();
        String code = data.getImage();
        // Keeps what follows the first comma, so "head,payload" becomes "payload"; with no comma,
        // indexOf gives -1, the start becomes 0 and the whole string is kept.
        String  imageBase64 = code.substring(code.indexOf(",") + 1);
            // A new dialog is built for every image, and checkCodeDialog then points at the latest
            // one.
            checkCodeDialog = new CheckCodeDialog(this, imageBase64, new CheckCodeDialog.Loan_CheckCodeListener() {
                @Override
                public void loan_onCheckCode(String inputCode) {
                    if (TextUtils.isEmpty(inputCode)) {
                        // An empty entry is treated as a request for a new image, fetched without
                        // loading.
                        requestImageCode(false);
                    } else {
                        // Dial code "62" goes with "ID" and "86" with anything else; the code,
                        // number and image id are sent together.
                        if (countryCode.equals("ID")) {
                            getPresenter().loan_submitImageCode("62", phoneNumber, inputCode, imageCodeId);
                        } else {
                            getPresenter().loan_submitImageCode("86", phoneNumber, inputCode, imageCodeId);
                        }
                    }
                }
            });
    }



    @Override
    public void loan_submitImageCode(boolean result) {
        // The dialog is closed on both outcomes; after a failure a new one is built from a fresh
        // image.
        checkCodeDialog.dissmiss();
        if (result) {
            // Login state is announced first; then any cached push state other than exactly
            // "not_on_display", null included, sends the "login_tip" broadcast.
            EventBus.getDefault().post(new LoginStateChangedEvent(true));
            // Starts the push tip that every open screen waits for, until it has been shown once.
            if (!"not_on_display".equals(CacheManager.ins().getPushState())) {
                sendBroadcast(new Intent("login_tip"));
            }
            finish();
        }else{
            requestImageCode(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the default back handling, using phoneInput's window token,
        // and only while the input method is active.
        hideSoftInput(this);
    }

    public void hideSoftInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(phoneInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
