package rx.extensions

import kotlin.Pair
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Holds no state, so one instance serves every zipWith call through an unchecked cast. Each call
 * builds a new Pair.
 */
internal object PairZipFunction: BiFunction<Any, Any, Pair<Any, Any>> {
    override fun apply(t1: Any, t2: Any) = Pair(t1, t2)
}
