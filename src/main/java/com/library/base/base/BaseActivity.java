/*
 * Base screen for the MVP pages. onCreate sets the layout, then creates the presenter and view
 * through the subclass hooks and links them. It then styles the status bar, runs initView and
 * initData, registers with AppManager and listens for "login_tip" broadcasts. Each broadcast
 * starts a 20-second timer, after which pushMessage shows a tip dialog that closes itself after 3
 * seconds. onDestroy undoes the registrations, cancels the timers and detaches the presenter.
 */
package com.library.base.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.develop.widget.dialog.LoadingDialog;
import com.library.base.dialog.PushMessageDialog;
import com.library.base.manager.CacheManager;
import com.library.base.utils.StatusBarUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * 基类-所有与界面相关的类
 * presenter mvp模式中的P
 * */
public abstract class BaseActivity<V extends BaseViewImp, P extends BasePresenter<V>> extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Passed to setContentView before initView runs, so views can be looked up inside initView.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Stays null when createPresenter returns null; then no view is attached and getPresenter
     * returns null.
     */
    private P presenter;
    /**
     * Built by the first showLoadingDialog call and reused afterwards, so a dismiss listener or
     * content text set by one overload stays on it for later shows.
     */
    private LoadingDialog mLoadingDialog;

    private V view;
    /**
     * Each "login_tip" broadcast replaces this reference with a new 20-second timer.
     */
    private CountDownTimer timer1;
    /**
     * The 3-second auto-close timer, replaced on each count_down call.
     */
    private CountDownTimer timer2;

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        if (presenter == null) presenter = createPresenter();
        if (view == null) view = createView();
        // The presenter is linked only when both hooks returned an object.
        if (presenter != null && view != null) presenter.attachView(view);

        StatusBarUtils.with(this).init();
        StatusBarUtils.changeStatusBarTextColor(this, false);

        // initView runs first, so initData can fill views that are already bound.
        initView();
        initData();

        // AppManager's currentActivity is what the tip timer compares against this screen.
        AppManager.getAppManager().addActivity(this);

        /*接收通知*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_tip");
        // Each created activity registers its own receiver, so one "login_tip" broadcast starts
        // one timer for every registered activity; only the one in front when it ends shows the tip.
        this.registerReceiver(mBroadcastReceiver, filter);
    }

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        /* 取消注册通知 */
        unregisterReceiver(mBroadcastReceiver);
        // The tip's timers end with this screen, so none of them builds or dismisses a dialog later.
        if (timer1 != null) timer1.cancel();
        if (timer2 != null) timer2.cancel();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * True for any non-null activity that is not finishing.
     */
    public boolean isActivityExist(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(DialogInterface.OnDismissListener listener) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The listener stays set for later shows, including shows through the other overloads.
        mLoadingDialog.setOnDismissListener(listener);
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(int contentId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The text stays on the shared dialog for later calls to the other overloads.
        mLoadingDialog.setContent(getResources().getString(contentId));
        mLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so analytics sees this screen's visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * count_down's onFinish dismisses whatever dialog this field holds when the timer ends.
     */
    private PushMessageDialog td;

    /**
     * Shows the dialog on the activity AppManager reports as current, which is this one. Back and
     * outside taps cannot close it; only the close icon or the 3-second timer can,
     * and both save "not_on_display".
     */
    private void pushMessage() {
        td = new PushMessageDialog(AppManager.getAppManager().currentActivity());
        td.setCanceledOnTouchOutside(false);
        td.setCancelable(false);
        // The 3 seconds count from here, just before the dialog is shown.
        count_down();

        // TextUtils.isEmpty is also true for null, so the dialog keeps its own text unless cached
        // push text exists.
        if (!TextUtils.isEmpty(CacheManager.ins().getTextPush())) {
            String text = CacheManager.ins().getTextPush();
            td.setTextDes(text);
        }
        td.setButtonCloseListener(new PushMessageDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, PushMessageDialog dialog) {
                CacheManager.ins().savePushState("not_on_display");
                // Stops the auto-close timer, so its onFinish does not save the state and dismiss
                // a second time.
                timer2.cancel();
                dialog.dismiss();
            }
        });
        if (!td.isShowing()) {
            td.show();
        }
    }

    private void count_down() {
        // 3000 ms in total with 1000 ms ticks; onTick is empty, so only the finish matters.
        timer2 = new CountDownTimer(1000 * 3, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                CacheManager.ins().savePushState("not_on_display");
                td.dismiss();
            }
        };
        timer2.start();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login_tip")) {
                // 20000 ms delay; the check runs only in onFinish.
                timer1 = new CountDownTimer(20 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (AppManager.getAppManager().currentActivity() == BaseActivity.this) {
                            pushMessage();
                        }
                    }
                }.start();
            }
        }
    };

}
