package com.library.base.webview.listener;

/**
 * What a CustomWebView reports as its pages load.
 */
public interface OnOpenUrlListener {
    void showLoadingLayout();

    void hideLoadingLayout();

    void loadUrl(String url);

    void onOpenUrl(String url);

    void onLoadFinsh(String url);

    void onReceivedError();
}
