package rx.extensions

import qh.l_2
import sg.c_2

/**
 * Holds no state, so one instance serves every zipWith call through an unchecked cast. Each call
 * builds a new l_2.
 */
internal object PairZipFunction: c_2<Any, Any, l_2<Any, Any>> {
    override fun a(t1: Any, t2: Any) = l_2(t1, t2)
}
