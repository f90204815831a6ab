package com.android.business.api;

import android.text.TextUtils;

import com.library.base.constant.NetworkParamKey;
import com.library.base.manager.CacheManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's uid (or PV_UN_LOGIN_UID when logged out) as a query parameter to every request.
 */
public class UidInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String uid = CacheManager.ins().getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = NetworkParamKey.PV_UN_LOGIN_UID;
        }
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().addQueryParameter(NetworkParamKey.PARAM_UID, uid).build())
                .build());
    }
}
