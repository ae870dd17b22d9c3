package rx.extensions

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Subscribes with Kotlin callbacks, each optional. Without onError an error goes to RxJavaPlugins,
 * as with a plain subscribe.
 */
fun <T : Any> Observable<T>.subscribeBy(
    onError: (Throwable) -> Unit = onErrorMissing,
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {}
): Disposable = subscribe(onNext, onError, onComplete)

/** As for Observable; a Maybe ends with one of onSuccess, onComplete (empty) or onError. */
fun <T : Any> Maybe<T>.subscribeBy(
    onError: (Throwable) -> Unit = onErrorMissing,
    onComplete: () -> Unit = {},
    onSuccess: (T) -> Unit = {}
): Disposable = subscribe(onSuccess, onError, onComplete)

private val onErrorMissing: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }
