/*
 * Holds the arguments for a coroutine launch so an extra error handler can be attached before
 * launch starts it. launch runs the shared default logging handler ahead of that optional handler.
 */
package com.zennetec.mobilesky.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChartVariantView(
    private val coroutineScope: CoroutineScope,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val block: suspend CoroutineScope.() -> Unit
) {
    private var errorHandler: ((Throwable) -> Unit)? = null

    fun launch(): Job {
        val combinedHandler = defaultErrorHandler.combineErrorHandlers(errorHandler)
        // This handler is added last, so it replaces any exception handler already present in
        // context.
        val finalContext = context + combinedHandler.toExceptionHandler()
        return coroutineScope.launch(finalContext, start, block)
    }

    fun withErrorHandler(onErrorBlock: (Throwable) -> Unit): ChartVariantView {
        errorHandler = onErrorBlock
        return this
    }
}
