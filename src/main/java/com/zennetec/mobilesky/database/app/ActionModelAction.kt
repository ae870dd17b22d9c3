/*
 * A push action model that adds an ActionModel to the fields it overrides from PushAction; @Parcel
 * lets the Parceler wrapper serialize it.
 */
package com.zennetec.mobilesky.database.app

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import org.parceler.Parcel

@Parcel
data class ActionModelAction(
    override val pushNotificationEntity: PushNotificationEntity? = null,
    override val pushActionId: String? = null,
    override val label: String? = null,
    override val foreground: Boolean? = false,
    override val type: String? = null,
    val actionModel: ActionModel? = null
) : PushAction()
