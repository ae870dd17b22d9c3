package events

import analytics.MamComponent

/** Screen-trace events named after the screen's title. */
object ScreenEvents {
    fun forTitle(title: String?): MamComponent = MamComponent("screen:" + (title ?: ""))
}
