package app.di3

/** How loading a parameter document went. */
sealed class LoadState

/** Loading failed with [error]. */
class LoadError(val error: Throwable) : LoadState()
