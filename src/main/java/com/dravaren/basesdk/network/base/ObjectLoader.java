/*
 * Shared thread setup for the observables of API services.
 */
package com.dravaren.basesdk.network.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the API services: requests run on the IO scheduler and results come back on the main
 * thread.
 */
public class ObjectLoader {

    protected <T> Observable<T> observe(Observable<T> observable) {
        // The work and its disposal run on IO threads, so cancelling a request never blocks the
        // UI; results arrive on the main thread, where subscribers may touch views.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
