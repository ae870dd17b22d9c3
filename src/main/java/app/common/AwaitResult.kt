/*
 * Blocks the calling thread until the deferred value completes, then returns it.
 */
package app.common

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

fun <T> Deferred<T>.awaitResult(): T = runBlocking { await() }
