package rx.extensions

import pg.v_2
import pg.z_2
import qh.l_2
import sg.c_2

/**
 * Zips this with [other] and returns both values as a pair.
 */
@Suppress("unchecked_cast")
infix fun <T: Any, U: Any> v_2<T>.zipWith(other: z_2<U>): v_2<l_2<T, U>> =
    this.T(other, PairZipFunction as c_2<T, U, l_2<T, U>>)
