package app.analytics

/** Names of the performance events that end a home-page section's trace. */
object AnalyticsEvent {
    object Carousel {
        const val RENDERED = "alp_carousel_rendered"
    }
}
