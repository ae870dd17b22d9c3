package app.link

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes to an RxJava 3 Single with an error handler first and a success handler second. */
fun <T : Any> Single<T>.subscribeBy(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    subscribe(onSuccess, onError)
