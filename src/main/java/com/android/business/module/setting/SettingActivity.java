/*
 * Settings screen, reached through the route "/business/Setting". It shows the combined size of
 * two cache locations, measured on a worker thread, and clears the cache on tap. It also opens the
 * feedback web page and logs out after a confirmation dialog. Logging out clears the cached
 * session, blanks the saved avatar path, posts a logged-out LoginStateChangedEvent and opens the
 * main activity.
 */
package com.android.business.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.util.AvatarCacheUtil;
import com.develop.widget.dialog.TipDialog;
import com.develop.widget.view.HeaderView;
import com.library.base.AppInit;
import com.library.base.base.BaseActivity;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.FileSizeUtil;
import com.library.base.utils.ToastUtil;
import com.library.base.utils.WebviewUtil;
import com.library.base.utils.XClickUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/business/Setting")
public class SettingActivity extends BaseActivity<SettingContract.View, SettingContract.Presenter> implements SettingContract.View {

    private HeaderView hvHeader;
    private RelativeLayout rlClearCache;
    private TextView tvCacheNumber;
    private RelativeLayout rlFeedback;
    private View tvLogout;
    /**
     * Built on the first logout request and reused after that.
     */
    private TipDialog tipDialog;

    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l9350cc7176f5e79ddbb4d4e15565aded;
    }

    @Override
    public void initView() {
        hvHeader = findViewById(R.id.hvHeader);
        rlClearCache = findViewById(R.id.rlClearCache);
        tvCacheNumber = findViewById(R.id.tvCacheNumber);
        rlFeedback = findViewById(R.id.rlFeedback);
        tvLogout = findViewById(R.id.tvLogout);
        // The activity itself handles these clicks, and onClick dispatches on the view id.
        rlClearCache.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initData() {
        setCacheInfo();
    }

    /**
     * Sizes are read on a background thread, and the label is updated through runOnUiThread
     * because views may only be touched on the main thread.
     */
    private void setCacheInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final double defaultImage = FileSizeUtil.getFileOrFilesSize(AppInit.defaultImage, 3);
                    final double defaultCache = FileSizeUtil.getFileOrFilesSize(AppInit.defaultCache, 3);
                    SettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A total of zero leaves the label as it is. With 1.5 and 0.25 the
                            // label reads "(1.75) MB".
                            if ((defaultImage + defaultCache) > 0) {
                                tvCacheNumber.setText("(" + (defaultImage + defaultCache) + ") MB");
                            }
                        }
                    });
                } catch (Exception e) {
                    // If measuring fails, the error is only printed and the label keeps its
                    // previous text.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        // A repeated fast tap on the same view is ignored.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }

        int id = v.getId();
        if (R.id.rlClearCache == id) {
            // Cleaning runs off the main thread, and the toast and the label reset happen only
            // after cleanCache returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CacheManager.ins().cleanCache();
                    SettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortSafe(SettingActivity.this.getString(R.string.business_clear_successs));
                            tvCacheNumber.setText("");
                        }
                    });
                }
            }).start();

        } else if (R.id.rlFeedback == id) {
            ViewSwitchManager.gotoGeneralWebActivity(WebviewUtil.getUrlWithParams(H5Key.FEEDBACK_URL, null));

        } else if (R.id.tvLogout == id) {
            showLogoutDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void showLogoutDialog() {
        // The dialog and its two buttons are set up once; later calls only show it again.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setNoPomptTitle();
            tipDialog.setTextDes(getString(R.string.business_loggout_confirm));
            tipDialog.setButton1(getString(R.string.business_dialog_confirm), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    tipDialog.dismiss();
                    exit();
                }
            });
            tipDialog.setButton2(getString(R.string.business_dialog_cancle), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    tipDialog.dismiss();

                }
            });
        }
        tipDialog.show();
    }

    private void exit() {
        loan_logout();
    }

    /**
     * Order: clear the cached login, blank the avatar path, tell subscribers the user is logged
     * out, then navigate to the main activity.
     */
    public void loan_logout() {
        CacheManager.ins().logout();
        AvatarCacheUtil.ins().saveAvatarFilePath("");
        EventBus.getDefault().post(new LoginStateChangedEvent(false));
        ViewSwitchManager.gotoMainActivity();
    }

    @Override
    public SettingContract.View createView() {
        return this;
    }
}
