/*
 * Adds a disposable to the composite and returns the same disposable, so the call can sit at the
 * end of a chain.
 */
package rx.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
