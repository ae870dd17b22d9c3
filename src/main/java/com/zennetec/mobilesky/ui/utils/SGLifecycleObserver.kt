package com.zennetec.mobilesky.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the lifecycle of its owner and runs the handlers registered for each event, with the
 * owner as argument.
 */
open class SGLifecycleObserver<T : LifecycleOwner>(owner: T) : LifecycleEventObserver {

    private val handlers = mutableMapOf<Lifecycle.Event, MutableList<(T) -> Unit>>()

    init {
        owner.lifecycle.addObserver(this)
    }

    fun onEvent(event: Lifecycle.Event, handler: (T) -> Unit) {
        handlers.getOrPut(event) { mutableListOf() }.add(handler)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        handlers[event]?.forEach { it(source as T) }
    }
}
