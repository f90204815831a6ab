package com.android.business.api;

import com.library.base.net.ServerUrlManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the loan business API, built once against ServerUrlManager.getApiServerUrl().
 */
public class LoanBusinessService {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new UidInterceptor()).build();
    private static LoanBusinessApi api;

    public static synchronized LoanBusinessApi getLoanBusinessApi() {
        if (api == null) {
            api = create(ServerUrlManager.getApiServerUrl(), LoanBusinessApi.class);
        }
        return api;
    }

    /** A Retrofit service on baseUrl with Gson, RxJava2 and the shared uid interceptor. */
    static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }
}
