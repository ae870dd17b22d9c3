package com.zennetec.mobilesky.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Rx helpers shared by the app. */
public final class ObservableUtils {

    private ObservableUtils() {
    }

    /** Does the work on the io scheduler and delivers the items on the main thread. */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
