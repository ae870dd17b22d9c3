/*
 * Adapts a one-argument Kotlin function to an Rx Consumer, calling it with each accepted value and
 * ignoring its result.
 */
package rx.extensions

import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.functions.Function1

internal class Function1Consumer(private val function: Function1<Any, *>): Consumer<Any> {
    override fun accept(t: Any) { function(t) }
}
