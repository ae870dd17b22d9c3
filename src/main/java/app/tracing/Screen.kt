package app.tracing

/** Names of the screen traces of the app's own screens. */
object Screen {
    const val favorites = "screen_favorites"
}
