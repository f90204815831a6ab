/*
 * Wraps a WebView whose client forwards page events to an optional listener and keeps every
 * followed link in this view. openUrl and followed links both pass through the overridden loadUrl,
 * so the listener's loadUrl hears every load, and for a followed link onOpenUrl comes first. The
 * listener field is read at each callback, so it may be set after construction.
 */
package com.library.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.base.webview.listener.OnOpenUrlListener;

/**
 * A WebView with JavaScript on that opens links in itself and reports page start, finish, errors
 * and loads to its OnOpenUrlListener.
 */
public class CustomWebView extends WebView {
    private OnOpenUrlListener listener;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.showLoadingLayout();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.hideLoadingLayout();
                    listener.onLoadFinsh(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onReceivedError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) listener.onOpenUrl(url);
                loadUrl(url);
                // Returning true after loading the URL here stops WebView from handling the link
                // itself, so the link is not loaded twice.
                return true;
            }
        });
    }

    public void openUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        if (listener != null) listener.loadUrl(url);
        super.loadUrl(url);
    }

    public void setOnOpenUrlListener(OnOpenUrlListener listener) {
        this.listener = listener;
    }
}
