package app.analytics

/** Names of the performance events that end a trace. */
object AnalyticsEvent {
    object Carousel {
        const val RENDERED = "alp_carousel_rendered"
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
