/*
 * Presenter for the contract screen; it only keeps the context it is given and makes no requests.
 */
package com.android.business.module.contract;

import android.content.Context;

public class LoanContractPresenter extends LoanContractContract.Presenter {
    private Context context;

    public LoanContractPresenter(Context context) {
        this.context = context;
    }
}
