package rx.extensions

import sg.a_2
import zh.a_2 as Function0

/**
 * The function's return value is dropped, so only its side effects count.
 */
private class Function0Action(private val function: Function0<*>): a_2 {
    override fun run() { function() }
}
