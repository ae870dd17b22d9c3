/*
 * The private constructor limits events to the three factories, each with a fixed name and the
 * same two-key property map.
 */
package ve

/** An analytics event of an action: its name and the action's id and name. */
class ActionEvents private constructor(val name: String, val properties: Map<String, String?>) {

    companion object {
        fun paramsScreenViewed(actionId: String?, actionName: String?) =
            ActionEvents("params_screen_viewed", properties(actionId, actionName))

        fun paramsSubmitted(actionId: String?, actionName: String?) =
            ActionEvents("params_submitted", properties(actionId, actionName))

        fun actionCompleted(actionId: String?, actionName: String?) =
            ActionEvents("action_completed", properties(actionId, actionName))

        private fun properties(actionId: String?, actionName: String?) =
            mapOf("action_id" to actionId, "action_name" to actionName)
    }
}
