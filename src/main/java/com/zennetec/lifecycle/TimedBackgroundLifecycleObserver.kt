/*
 * Tracks the whole process lifecycle and tells registered listeners when the app has stayed in the
 * background past a timeout, and again once it returns. ON_STOP starts a daemon timer. If the
 * timer fires before the next ON_START, each listener gets onBackgroundTimeout on the timer thread
 * and pendingTrigger is set, so that ON_START then delivers onReturnedToForeground. ON_START
 * cancels any running timer, so a brief trip to the background notifies no one.
 */
package com.zennetec.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import g9.ForegroundListener
import g9.ForegroundListenerRegistry
import logging.Logger
import java.util.Timer
import java.util.TimerTask

class TimedBackgroundLifecycleObserver : ForegroundListenerRegistry {
    /** The number of seconds to wait in background to trigger listeners. */
    private var timeoutSeconds: Long = DEFAULT_TIMEOUT_SECONDS

    /**
     * The set keeps insertion order and ignores duplicates, and every access locks on the set
     * itself.
     */
    private val listeners = LinkedHashSet<ForegroundListener>()
    private var timer: Timer? = null

    /**
     * Set once the background timeout has elapsed; the listeners are notified again
     * when the app returns to the foreground.
     */
    @Volatile
    private var pendingTrigger = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 5L
        private const val ONE_SECOND = 1000L
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Logger.log("App foregrounded")

        timer?.cancel()
        timer = null

        if (pendingTrigger) {
            pendingTrigger = false

            // Iterating over a copy taken under the lock lets a listener add or remove listeners
            // from inside its callback, and the lock isn't held while callbacks run.
            for (listener in synchronized(listeners) { listeners.toList() }) {
                listener.onReturnedToForeground()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        Logger.log("App backgrounded, starting background timer")

        // With the default timeout, the delay is 5 * 1000 = 5000 ms.
        timer = Timer(true).also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    Logger.log("%d sections elapsed; triggering listeners", timeoutSeconds)
                    pendingTrigger = true

                    for (listener in synchronized(listeners) { listeners.toList() }) {
                        listener.onBackgroundTimeout()
                    }
                }
            }, timeoutSeconds * ONE_SECOND)
        }
    }

    /************************** Listener Management **************************/
    override fun clearListeners() {
        synchronized(listeners) { listeners.clear() }
    }

    override fun addListener(listener: ForegroundListener): Boolean {
        return synchronized(listeners) { listeners.add(listener) }
    }

    override fun removeListener(listener: ForegroundListener): Boolean {
        return synchronized(listeners) { listeners.remove(listener) }
    }
}
