/*
 * Launches coroutines with a logging exception handler installed, either directly through
 * launchCoroutine or through the ChartVariantView builder, which createScope returns without
 * launching anything.
 */
package com.zennetec.mobilesky.utils

import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Logs every uncaught coroutine error
val defaultErrorHandler: (Throwable) -> Unit = { Timber.e(it) }

fun CoroutineScope.createScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): ChartVariantView {
    return ChartVariantView(this, context, start, block)
}

fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val finalContext = context + defaultErrorHandler.toExceptionHandler()
    return launch(finalContext, start, block)
}

/**
 * The receiver runs first and the custom handler second; if the receiver throws, the custom
 * handler is not called.
 */
fun ((Throwable) -> Unit).combineErrorHandlers(customHandler: ((Throwable) -> Unit)?): (Throwable) -> Unit {
    return { throwable ->
        this.invoke(throwable)
        customHandler?.invoke(throwable)
    }
}

fun ((Throwable) -> Unit).toExceptionHandler(): CoroutineExceptionHandler {
    // The object is keyed as CoroutineExceptionHandler, so adding it to a context replaces any
    // earlier handler. kotlinx.coroutines consults it only for uncaught exceptions that reach a
    // root coroutine started with launch.
    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            this@toExceptionHandler.invoke(exception)
        }
    }
}
