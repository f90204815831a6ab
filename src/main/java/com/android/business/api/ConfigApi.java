/*
 * Declares the one config-server call, which returns init info wrapped in a BaseResponse.
 */
package com.android.business.api;

import com.android.business.module.splash.bean.InitInfoBean;
import com.library.base.base.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit calls of the config server.
 */
public interface ConfigApi {
    /**
     * Both arguments travel as URL query parameters, and the POST has no body.
     */
    @POST("getInitInfo")
    Observable<BaseResponse<InitInfoBean>> getInitInfo(@Query("deviceInfo") String deviceInfo, @Query("appId") String appId);
}
