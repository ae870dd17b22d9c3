/*
 * Parceler-serializable push action for write-back buttons, carrying a ContextRecord, the response
 * type that decides whether the button offers a text reply, and the placeholder used as the reply
 * field's label.
 */
package com.zennetec.mobilesky.database.app

import com.zennetec.sdk.rest.bodies.ContextRecord
import org.parceler.Parcel

@Parcel
data class WriteBackAction(
    override val pushNotificationEntity: PushNotificationEntity? = null,
    override val pushActionId: String? = null,
    override val label: String? = null,
    override val foreground: Boolean? = false,
    override val type: String? = null,
    val context: ContextRecord? = null,
    val textResponse: String? = null,
    val placeHolderText: String? = null,
) : PushAction()
