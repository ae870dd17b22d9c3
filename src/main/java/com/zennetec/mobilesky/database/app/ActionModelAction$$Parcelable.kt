/*
 * Writes an ActionModelAction into a Parcel and rebuilds it from one, using the Parceler runtime.
 * Every object starts with an identity int. The first occurrence is followed by its fields in a
 * fixed order: push notification entity, action model, push action id, label, foreground, type. A
 * repeat writes only the identity, so the reader hands back the same instance. The CREATOR builds
 * a wrapper from read and writeToParcel goes through write, so both ends must keep that field
 * order in step.
 */
package com.zennetec.mobilesky.database.app

import android.os.Parcel
import android.os.Parcelable
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.`ActionModel$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for [ActionModelAction]; the fields are read and written by reflection.
 */
open class `ActionModelAction$$Parcelable`(private val actionModelAction: ActionModelAction?) :
    Parcelable, ParcelWrapper<ActionModelAction> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write means identities are only shared
        // within this one parcel.
        write(actionModelAction, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): ActionModelAction? = actionModelAction

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ActionModelAction$$Parcelable`> =
            object : Parcelable.Creator<`ActionModelAction$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `ActionModelAction$$Parcelable` =
                    `ActionModelAction$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`ActionModelAction$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ActionModelAction {
            val identity = parcel.readInt()
            // An identity already in the map refers back to an object met earlier in this parcel.
            // A reserved entry is still being built, so reaching it again throws instead of
            // returning it.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as ActionModelAction
            }
            // The reservation holds a slot for the new instance while its nested fields, which may
            // themselves be parcelled objects, are read.
            val reservation = identityMap.reserve()
            // The no-argument call works because every constructor parameter has a default.
            val action = ActionModelAction()
            identityMap.put(reservation, action)
            InjectionUtil.setField(
                ActionModelAction::class.java, action, "pushNotificationEntity",
                `PushNotificationEntity$$Parcelable`.read(parcel, identityMap)
            )
            InjectionUtil.setField(
                ActionModelAction::class.java, action, "actionModel",
                `ActionModel$$Parcelable`.read(parcel, identityMap)
            )
            InjectionUtil.setField(ActionModelAction::class.java, action, "pushActionId", parcel.readString())
            InjectionUtil.setField(ActionModelAction::class.java, action, "label", parcel.readString())
            // A negative marker stands for a null Boolean.
            val foreground: Boolean? = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            InjectionUtil.setField(ActionModelAction::class.java, action, "foreground", foreground)
            InjectionUtil.setField(ActionModelAction::class.java, action, "type", parcel.readString())
            // Recording the instance under the parcel's identity lets later back-references to it
            // resolve to this same object.
            identityMap.put(identity, action)
            return action
        }

        @JvmStatic
        fun write(action: ActionModelAction?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means this object hasn't been written to this parcel yet.
            val identity = identityMap.getKey(action)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns the new identity, which read takes from its first readInt.
                parcel.writeInt(identityMap.put(action))
                `PushNotificationEntity$$Parcelable`.write(
                    InjectionUtil.getField(
                        PushNotificationEntity::class.java, ActionModelAction::class.java, action,
                        "pushNotificationEntity"
                    ), parcel, flags, identityMap
                )
                `ActionModel$$Parcelable`.write(
                    InjectionUtil.getField(
                        ActionModel::class.java, ActionModelAction::class.java, action, "actionModel"
                    ), parcel, flags, identityMap
                )
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, ActionModelAction::class.java, action, "pushActionId")
                )
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, ActionModelAction::class.java, action, "label")
                )
                // This mirrors the marker-and-value pair that read expects for the nullable
                // foreground field.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType, ActionModelAction::class.java, action, "foreground"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType, ActionModelAction::class.java, action, "foreground"
                            )
                        ) 1 else 0
                    )
                }
                // type is written last, matching the last field that read takes.
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, ActionModelAction::class.java, action, "type")
                )
            }
        }
    }
}
