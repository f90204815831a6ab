package com.library.base.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after a network failure (IOException) up to 3 times, 300 ms apart;
 * any other error passes on at once.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MS = 300;

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        final int[] retries = {0};
        return errors.flatMap(e -> e instanceof IOException && ++retries[0] <= MAX_RETRIES
                ? Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS)
                : Observable.<Long>error(e));
    }
}
