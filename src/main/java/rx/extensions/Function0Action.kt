/*
 * Adapts a no-argument Kotlin function to an Rx Action, discarding its return value.
 */
package rx.extensions

import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.functions.Function0

internal class Function0Action(private val function: Function0<*>): Action {
    override fun run() { function() }
}
