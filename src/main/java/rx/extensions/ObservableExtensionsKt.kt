package rx.extensions

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlin.Pair
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Zips this with [other] and returns both values as a pair.
 */
@Suppress("unchecked_cast")
infix fun <T: Any, U: Any> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> =
    this.zipWith(other, PairZipFunction as BiFunction<T, U, Pair<T, U>>)
