package com.library.base.net.callback;

import android.app.Activity;
import android.content.Context;

import com.develop.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for requests: shows a LoadingDialog on the calling screen while the request runs (when
 * showLoading) and passes errors to the RxErrorHandler (when showError).
 */
public class RequestCallback<T> implements Observer<T> {
    private final Context context;
    private final RxErrorHandler errorHandler;
    private final boolean showLoading, showError, cancelable;
    private LoadingDialog loadingDialog;

    public RequestCallback(Context context, RxErrorHandler errorHandler, boolean showLoading, boolean showError) {
        this(context, errorHandler, showLoading, showError, true);
    }

    /**
     * @param cancelable whether back may close the loading dialog (which also cancels the request)
     */
    public RequestCallback(Context context, RxErrorHandler errorHandler, boolean showLoading, boolean showError, boolean cancelable) {
        this.context = context;
        this.errorHandler = errorHandler != null ? errorHandler : RxErrorHandler.getInstance();
        this.showLoading = showLoading;
        this.showError = showError;
        this.cancelable = cancelable;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            // A request may be made off the main thread (the real-name upload); the dialog lives on it.
            ((Activity) context).runOnUiThread(() -> {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(dialog -> d.dispose());
                loadingDialog.show();
            });
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (showError) {
            errorHandler.handleError(e);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
