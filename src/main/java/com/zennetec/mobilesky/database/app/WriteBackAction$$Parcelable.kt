/*
 * Writes and reads a WriteBackAction to and from a Parcel field by field. It uses an
 * IdentityCollection so that an object met twice in one parcel is written once and read back as
 * the same instance. write() emits the identity key, then the entity, ids, label, a marked
 * foreground flag, the type, a marked context and the two reply strings. The wrapper's
 * writeToParcel and CREATOR start each parcel with a fresh map, which the nested entity and
 * context readers and writers share.
 */
package com.zennetec.mobilesky.database.app

import android.os.Parcel
import android.os.Parcelable
import com.zennetec.sdk.rest.bodies.`ContextRecord$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for [WriteBackAction], the write-back button of a push notification that goes
 * to NotificationActionService in its intent: its notification, ids, label and record context.
 */
open class `WriteBackAction$$Parcelable`(private val writeBackAction: WriteBackAction?) :
    Parcelable, ParcelWrapper<WriteBackAction> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(writeBackAction, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): WriteBackAction? = writeBackAction

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WriteBackAction$$Parcelable`> =
            object : Parcelable.Creator<`WriteBackAction$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `WriteBackAction$$Parcelable` =
                    `WriteBackAction$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`WriteBackAction$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): WriteBackAction {
            // An identity already in the map is a back-reference to an action read before.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.")
                }
                return identityMap.get(identity) as WriteBackAction
            }
            // The slot is reserved before the nested reads. If the parcel loops back to this
            // action while its parts are still being read, isReserved is true and read throws
            // instead of recursing forever.
            val reservation = identityMap.reserve()
            // Reads follow the write order: entity, ids and label, foreground, type, context, reply.
            val entity = `PushNotificationEntity$$Parcelable`.read(parcel, identityMap)
            val pushActionId = parcel.readString()
            val label = parcel.readString()
            // Mirrors write(): a negative marker means null, otherwise a second int holds the
            // value. For example, 1 then 0 reads as false, and a lone -1 reads as null.
            val foreground: Boolean? = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            val type = parcel.readString()
            val context = if (parcel.readInt() < 0) null else `ContextRecord$$Parcelable`.read(parcel, identityMap)
            val action = WriteBackAction(entity, pushActionId, label, foreground, type, context,
                parcel.readString(), parcel.readString())
            // Fills the reserved placeholder with the finished action and also records it under
            // the written identity, which later back-references look up.
            identityMap.put(reservation, action)
            identityMap.put(identity, action)
            return action
        }

        @JvmStatic
        fun write(action: WriteBackAction?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an action not yet written. Any other key means the parcel
            // already holds the action, so only the key is written and read() resolves it as a
            // back-reference.
            val identity = identityMap.getKey(action)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put registers the action and returns its new key, which is written first so read()
            // registers the object under the same key.
            parcel.writeInt(identityMap.put(action))
            `PushNotificationEntity$$Parcelable`.write(action?.pushNotificationEntity, parcel, flags, identityMap)
            parcel.writeString(action?.pushActionId)
            parcel.writeString(action?.label)
            val foreground = action?.foreground
            // A -1 marker alone stands for null. Otherwise marker 1 is followed by 1 or 0, and
            // read() must consume the two ints together.
            if (foreground == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (foreground) 1 else 0)
            }
            parcel.writeString(action?.type)
            val context = action?.context
            if (context == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                `ContextRecord$$Parcelable`.write(context, parcel, flags, identityMap)
            }
            parcel.writeString(action?.textResponse)
            parcel.writeString(action?.placeHolderText)
        }
    }
}
