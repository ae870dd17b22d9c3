package app.metrics

import analytics.MamComponent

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

        /** The trace of a batch of chart reports, e.g. "reports_r1_r2". */
        fun forReports(reportIds: List<String>): String = "reports_" + reportIds.joinToString("_")

        /** The trace of one chart report, e.g. "report_r1". */
        fun forReport(reportId: String): String = "report_$reportId"

        /** The trace of a screen opened from a document or a template, e.g. "template_t1_m2". */
        fun screenTrace(id: String?, moduleId: String?, isTemplateId: Boolean): String =
            (if (isTemplateId) "template_" else "document_") + "${id}_$moduleId"

        /** The trace of a reload of the tab bar. */
        @JvmStatic
        fun getRefreshEvent(): String = "tab_bar_refresh"

        /** The trace of opening an ALP tab. */
        @JvmStatic
        fun getOpenAlpEvent(): String = "open_alp"
    }

    /** The trace of the environments screen, from its creation to the start of a sign-in. */
    fun create(): MamComponent = MamComponent("environments_screen")

    /** The add-environment form was opened. */
    val startEvent = MamComponent("add_environment_start")

    /** The entered environment was accepted. */
    val successEvent = MamComponent("add_environment_success")

    /** A sign-in to an environment started. */
    val loginEvent = MamComponent("environment_login_start")
}
