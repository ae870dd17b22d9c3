package rx.extensions

import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.Pair
import io.reactivex.functions.BiFunction

/**
 * Zips this with [other] and returns both values as a pair.
 */
@Suppress("unchecked_cast")
infix fun <T: Any, U: Any> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> =
    this.zipWith(other, PairZipFunction as BiFunction<T, U, Pair<T, U>>)
