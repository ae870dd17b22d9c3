package app.metrics

/** Events that end a form screen's traces, named as the monitoring backend records them. */
sealed class PerformanceEvent(val name: String) {
    object FormScreen : PerformanceEvent("form_screen_loaded")
    object FormActions : PerformanceEvent("form_actions_loaded")
    object ScreenStart : PerformanceEvent("screen_start")
    object ScreenEnd : PerformanceEvent("screen_end")
}
