package rx.extensions

import pg.b_2
import zh.a_2

/**
 * The receiver is only wrapped here, not run. It executes when the wrapper is called.
 */
fun a_2<*>.toCompletable(): b_2 = b_2.B(Function0Callable(this))
