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

    object TabEvents {
        const val SELECTED = "tab_selected"
    }

    object TabBarEvents {
        const val DEFAULTS = "tab_bar_defaults"
    }

    object AlpEvents {
        const val DEFAULTS = "alp_defaults"
    }

    /** The screens of the environment (instance) setup. */
    object EnvironmentScreen {
        const val ADD_ENVIRONMENT = "add_environment"
    }
}
