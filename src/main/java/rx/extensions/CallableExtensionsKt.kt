/*
 * Wraps a no-argument function as a Completable that calls it on subscription, discarding the
 * result.
 */
package rx.extensions

import io.reactivex.rxjava3.core.Completable
import kotlin.jvm.functions.Function0

fun Function0<*>.toCompletable(): Completable = Completable.fromAction(Function0Action(this))
