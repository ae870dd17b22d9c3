/*
 * Models a notification button as a sealed PushAction and builds the list of buttons for one
 * PushNotificationEntity. createActions maps each entry of the entity's actions, in order, to a
 * WriteBackAction when its type is "write_back" and to an ActionModelAction otherwise. An entity
 * with no actions yields an empty list.
 */
package com.zennetec.mobilesky.database.app

import com.zennetec.mobilesky.database.app.PushNotificationEntity.Actions

sealed class PushAction {

    abstract val pushActionId: String?

    abstract val label: String?

    abstract val pushNotificationEntity: PushNotificationEntity?

    abstract val foreground: Boolean?

    abstract val type: String?

    companion object {

        private fun createActionModelAction(
            parentEntity: PushNotificationEntity,
            action: Actions,
        ): PushAction = ActionModelAction(
            parentEntity,
            action.pushActionId,
            action.label,
            action.foreground,
            action.type,
            action.actionModel,
        )

        // The entry's responseType is stored as textResponse, which buildWriteBackAction compares
        // with "text_response".
        private fun createWriteBackAction(
            parentEntity: PushNotificationEntity,
            action: Actions,
        ): PushAction = WriteBackAction(
            parentEntity,
            action.pushActionId,
            action.label,
            action.foreground,
            action.type,
            action.context,
            action.responseType,
            action.placeHolderText,
        )

        // The match is exact and case-sensitive: types "write_back" and "WRITE_BACK" give a
        // WriteBackAction and then an ActionModelAction, and a null type also gives an
        // ActionModelAction.
        fun createActions(pushNotificationEntity: PushNotificationEntity): List<PushAction> =
            mutableListOf<PushAction>().apply {
                pushNotificationEntity.actions.forEach { action ->
                    if(action.type == "write_back") {
                        add(createWriteBackAction(pushNotificationEntity, action))
                    } else {
                        add(createActionModelAction(pushNotificationEntity, action))
                    }
                }
            }
    }

}
