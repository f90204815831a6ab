/*
 * Screen for binding a bank card: on open it loads the holder's name and the list of supported
 * banks, lets the user pick a bank from a single-choice dialog and type a card number, then asks
 * for confirmation before sending the card number and bank code. A successful result posts
 * AuthCompletedEvent and closes the screen. The presenter answers through setUserInfo,
 * setDictDataResult and setBindBankCardResult, in whatever order its requests finish.
 */
package com.android.business.module.binding_bank_card;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.bean.UserBean;
import com.android.business.bean.DictInfoBean;
import com.android.business.bean.StatusResultBean;
import com.android.business.event.AuthCompletedEvent;
import com.android.business.single_dialog.SingleDialog;
import com.develop.widget.dialog.TipDialog;
import com.develop.widget.view.HeaderView;
import com.library.base.base.BaseActivity;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */
@Route(path = "/business/BindingBankCard")
public class BindingBankCardActivity extends BaseActivity<BindingBankCardContract.View, BindingBankCardContract.Presenter> implements BindingBankCardContract.View {

    private HeaderView loan_hvHeader;
    private EditText loan_etHolder;
    private EditText loan_etChoiceBank;
    private EditText loan_etBankCard;
    private TextView loan_tvBindingBankCard;
    /**
     * 选择银行
     */
    private SingleDialog loan_sgBank;
    /**
     * Bank entries from the dictionary request; starts empty in initData and is replaced only when
     * a response carries a non-null list.
     */
    private List<DictInfoBean.DataGather> loan_dataGathers;
    /**
     * Bank last chosen in the picker; it stays null until the user picks one, and while null the
     * bind button only shows the prompt toast.
     */
    private DictInfoBean.DataGather loan_selectBankDataGather;

    @Override
    public BindingBankCardContract.Presenter createPresenter() {
        return new BindingBankCardPresenter(this);
    }

    @Override
    public void initView() {
        loan_hvHeader = findViewById(R.id.hvHeader);

        loan_etHolder = findViewById(R.id.etHolder);
        loan_etChoiceBank = findViewById(R.id.etChoiceBank);
        loan_etBankCard = findViewById(R.id.etBankCard);

        loan_tvBindingBankCard = findViewById(R.id.tvBindingBankCard);

        // Clicks on the bank field and on the bind button both go to onClick below.
        loan_etChoiceBank.setOnClickListener(this);
        loan_tvBindingBankCard.setOnClickListener(this);
        loan_hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.l9f2c59be1c28377d6ce02b88e2aac61a;
    }

    @Override
    public void initData() {
        loan_dataGathers = new ArrayList<>();
        // The picker must exist before the requests at the end of this method, since
        // setDictDataResult pushes its items into it.
        loan_sgBank = new SingleDialog(this);
        loan_sgBank.setTextTitle(getString(R.string.business_bind_bankcard_dialog_title));
        loan_sgBank.setDialogSeletedListener(new SingleDialog.DialogSeletedListener() {
            @Override
            public void onCallback(DictInfoBean.DataGather dataGather) {
                // The whole entry is kept so its code can be sent later, while only its display
                // value is shown; an empty value clears the field.
                loan_selectBankDataGather = dataGather;
                if (!TextUtils.isEmpty(dataGather.getDictDataValue())) {
                    loan_etChoiceBank.setText(dataGather.getDictDataValue());
                } else {
                    loan_etChoiceBank.setText("");
                }
            }
        });

        // The two requests run independently; their results may arrive in either order through
        // setUserInfo and setDictDataResult.
        getPresenter().getUserRealName();
        getPresenter().getSupportBankDatas();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.etChoiceBank == i) {
            /**
             * 展示银行列表
             */
            loan_sgBank.show();
        } else if (R.id.tvBindingBankCard == i) {
            String strBankCard = loan_etBankCard.getText().toString().trim();
            // Needs a picked bank and a trimmed card number of at least 9 characters; for example
            // "12345678" shows the prompt toast, while "123456789" opens the confirmation.
            if (loan_selectBankDataGather != null && !TextUtils.isEmpty(strBankCard) && strBankCard.length() >= 9) {
                loan_showConfirmDialog();
            } else {
                ToastUtil.showShortSafe(R.string.business_bind_bankcard_prompt);
            }
        }
    }

    TipDialog loan_tipDialog;

    private void loan_showConfirmDialog() {
        // The confirmation dialog is built once and reused; its confirm listener reads the fields
        // at click time, so the current number and bank are sent.
        if (loan_tipDialog == null) {
            loan_tipDialog = new TipDialog(this);
            loan_tipDialog.setTextTitle(getString(R.string.business_dialog_title));
            loan_tipDialog.setTextDes(getString(R.string.business_binding_bank_card_confirm_info));
            loan_tipDialog.setButton1(getString(R.string.business_dialog_confirm), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    loan_tipDialog.dismiss();
                    // Sends the bank's dictionary code, not the name shown in the field; the
                    // outcome comes back in setBindBankCardResult.
                    getPresenter().bindingBankCardInfo(loan_etBankCard.getText().toString().trim(), loan_selectBankDataGather.getDictDataCode());
                }
            });
            loan_tipDialog.setButton2(getString(R.string.business_dialog_cancle), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    loan_tipDialog.dismiss();
                }
            });
        }
        loan_tipDialog.show();
    }

    @Override
    public void setDictDataResult(DictInfoBean dictInfoBean) {
        // A null response or a null list leaves the previous list and the picker's items
        // unchanged.
        if (dictInfoBean != null && dictInfoBean.getDataGather() != null) {
            loan_dataGathers = dictInfoBean.getDataGather();
            loan_sgBank.updateItems(loan_dataGathers);
        }
    }

    @Override
    public void setUserInfo(UserBean userBean) {
        // A missing or empty name leaves the holder field as it was.
        if (userBean != null && !TextUtils.isEmpty(userBean.getUserName())) {
            loan_etHolder.setText(userBean.getUserName());
        }
    }

    @Override
    public void setBindBankCardResult(StatusResultBean statusResultBean) {
        // A false or missing status leaves the screen open, and nothing else is shown here.
        if (statusResultBean != null && statusResultBean.isStatus()) {
            EventBus.getDefault().post(new AuthCompletedEvent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the picker before the reference is dropped.
        loan_sgBank.cancel();
        loan_sgBank = null;
    }

    @Override
    public BindingBankCardContract.View createView() {
        return this;
    }
}
