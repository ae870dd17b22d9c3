package rx.extensions

import qg.b_2
import qg.c_2

/**
 * Returns the receiver itself, so the call can end a chain and still give back the same object.
 */
fun c_2.addTo(compositeDisposable: b_2): c_2 {
    compositeDisposable.a(this)
    return this
}
