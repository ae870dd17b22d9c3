/*
 * Measures the wall-clock time between start and stop calls that share a label, using one
 * process-wide map. For example, a start at 1000 ms and a stop at 1250 ms returns 250.
 */
package com.zennetec.mobilesky.utils

import timber.log.Timber
import java.util.LinkedHashMap

class PerformanceTimer {
    companion object {
        private val timers: MutableMap<String, Long> = LinkedHashMap()

        @JvmStatic
        fun start(label: String) {
            Timber.i("Timer '$label' started")
            timers[label] = System.currentTimeMillis()
        }

        @JvmStatic
        fun stop(label: String): Long? {
            val end = System.currentTimeMillis()
            // Removing the entry makes a second stop for the same label return null; calling start
            // again on a label restarts its timing.
            val start = timers.remove(label)
            if (start == null) {
                Timber.i("Timer '$label' never started; ending at $end")
                return null
            }
            val delta = end - start
            Timber.i("Timer '$label' delta: ${delta}ms")
            return delta
        }
    }
}
