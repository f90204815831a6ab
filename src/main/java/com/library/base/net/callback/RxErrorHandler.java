package com.library.base.net.callback;

import com.library.base.AppInit;
import com.library.base.R;
import com.library.base.utils.ToastUtil;

import org.json.JSONObject;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a request error into a message and shows it as a toast.
 */
public class RxErrorHandler {
    private static final RxErrorHandler INSTANCE = new RxErrorHandler();

    public static RxErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handleError(Throwable e) {
        ToastUtil.showShortSafe(getMessage(e));
    }

    /**
     * The server's "message" for a non-2xx answer, a network text for IOException, else the
     * exception's own message.
     */
    public String getMessage(Throwable e) {
        if (e instanceof HttpException) {
            try {
                return new JSONObject(((HttpException) e).response().errorBody().string()).getString("message");
            } catch (Exception ignored) {
                return e.getMessage();
            }
        }
        if (e instanceof IOException) {
            return AppInit.getString(R.string.base_network_error);
        }
        return e.getMessage();
    }
}
