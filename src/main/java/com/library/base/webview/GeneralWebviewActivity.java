/*
 * Screen at the ARouter path /lib/GeneralWebview that acts as the listener of its own
 * CustomWebView: page start and finish show and hide the base loading dialog, and each finished
 * page puts its title in the header. initView finds and wires the views that initData then uses to
 * read the extras and open the page.
 */
package com.library.base.webview;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.develop.widget.view.HeaderView;
import com.library.base.R;
import com.library.base.base.SimpleActivity;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.webview.listener.OnOpenUrlListener;

/**
 * Shows the page of extra "url" under a title bar. Opened from a push ("is_from_push"), back
 * also opens the main screen.
 */
@Route(path = "/lib/GeneralWebview")
public class GeneralWebviewActivity extends SimpleActivity implements OnOpenUrlListener {
    private HeaderView hvHeader;
    private CustomWebView webView;
    private boolean isFromPush;

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_general_webview;
    }

    @Override
    public void initView() {
        hvHeader = findViewById(R.id.hvHeader);
        webView = findViewById(R.id.cwvWebView);
        hvHeader.setLeftButtonClickListener(this);
        webView.setOnOpenUrlListener(this);
    }

    @Override
    public void initData() {
        isFromPush = getIntent().getBooleanExtra("is_from_push", false);
        webView.openUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * The header's back button.
     */
    @Override
    public void onClick(View v) {
        // With is_from_push true, the main screen is started first, and this screen then finishes
        // in either case.
        if (isFromPush) ViewSwitchManager.gotoMainActivity();
        finish();
    }

    @Override
    public void showLoadingLayout() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingLayout() {
        hideLoadingDialog();
    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void onOpenUrl(String url) {
    }

    @Override
    public void onLoadFinsh(String url) {
        // A null page title keeps whatever title the header showed before.
        if (webView.getTitle() != null) hvHeader.setTitle(webView.getTitle());
    }

    @Override
    public void onReceivedError() {
    }
}
