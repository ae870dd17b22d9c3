package app.metrics

/** Builds the names of the screen traces the app records for monitoring. */
object MamFactory {
    @JvmField
    val screenEvents = ScreenEventsHolder

    object ScreenEventsHolder {
        /** The trace of a document screen, e.g. "screen_Incidents". */
        fun screenEventFor(screenName: String?): String = "screen_$screenName"

        /** The trace of a form screen, e.g. "form_Incident". */
        fun formEventFor(formName: String?): String = "form_$formName"

        /** The trace of one section of a home page, e.g. "alp_home_section_s1". */
        fun buildEvent(alpId: String, sectionId: String?): String = "alp_${alpId}_section_$sectionId"
    }
}
