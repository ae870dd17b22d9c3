package app.di3

import app.features.PerformanceTraceRepository
import javax.inject.Inject

/** Starts the performance trace of a parameter screen, named after its document when known. */
class ParameterPerformanceTracker @Inject constructor(
    private val performanceTraceRepository: PerformanceTraceRepository
) {
    fun startTracking(documentId: String? = null) {
        performanceTraceRepository.startTrace(
            if (documentId == null) TRACE_NAME else "${TRACE_NAME}_$documentId"
        )
    }

    companion object {
        private const val TRACE_NAME = "parameter_screen"
    }
}
