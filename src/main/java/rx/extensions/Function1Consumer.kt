package rx.extensions

import sg.g_2
import zh.l_2

/**
 * Whatever the function returns is dropped, so accept exists only for the side effects.
 */
internal class Function1Consumer(private val function: l_2<Any, *>): g_2<Any> {
    override fun accept(t: Any) { function(t) }
}
