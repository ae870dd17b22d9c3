package app.analytics

/** Names of the performance events that end a trace. */
object AnalyticsEvent {
    object Carousel {
        const val RENDERED = "alp_carousel_rendered"
    }

    object WebViewFromTemplate {
        const val event = "webview_from_template_loaded"
    }

    object WebViewStandard {
        const val event = "webview_standard_loaded"
    }

    const val BatchRequestFinished = "batch_request_finished"
    const val ReportRequestFinished = "report_request_finished"
}
