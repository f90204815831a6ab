package com.library.base.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava helpers.
 */
public class RxUtils {
    /**
     * Subscribes on io and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
