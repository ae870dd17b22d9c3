/*
 * Flattens a CustomMapTemplateModel into an Android Parcel and rebuilds it from one, including
 * private fields and fields inherited from the base template. The wrapper holds one model, and
 * writeToParcel and CREATOR hand off to the static write and read. Each of those entry points
 * starts a fresh IdentityCollection. The parcel carries no field names, so write and read must
 * visit the fields in exactly the same order. The shared IdentityCollection maps objects to
 * integer keys, so an instance met twice is stored once and comes back as the same object.
 */
package com.zennetec.sdk.rest.models.application.report.documents.custom_map

import android.os.Parcel
import android.os.Parcelable

import app.common.StringJsonParcelHelper

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.templates.`BaseTemplateModel$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.custom_map.CustomLocationProviderInfo
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.rest.models.general.`Redirection$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

 /**
  * Also implements ParcelWrapper, so Parceler callers can get the model back through getParcel.
  */
 open class `CustomMapTemplateModel$$Parcelable` : Parcelable, ParcelWrapper<CustomMapTemplateModel> {
    private val customMapTemplateModel: CustomMapTemplateModel

    /**
     * Creates a new parcel wrapper around a [CustomMapTemplateModel].
     */
    constructor(customType: CustomMapTemplateModel) {
        customMapTemplateModel = customType
    }

    /**
     * Retrieves the wrapped model.
     */
    override fun getParcel(): CustomMapTemplateModel {
        return customMapTemplateModel
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write gets a new IdentityCollection, so identity sharing covers only objects
     * reached from this one model.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(customMapTemplateModel, parcel, i, IdentityCollection())
    }

    companion object {
        /**
         * Boilerplate required constant used by Android to inflate Parcelable POJOs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomMapTemplateModel$$Parcelable`> = object : Parcelable.Creator<`CustomMapTemplateModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomMapTemplateModel$$Parcelable` {
                // Mirrors writeToParcel with a new IdentityCollection, so the keys in this parcel
                // resolve only against objects read from it.
                return `CustomMapTemplateModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CustomMapTemplateModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads a model from the parcel, reusing instances already read through the identity collection.
         */
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): CustomMapTemplateModel {
            // The leading int is the identity key that write produced for this instance, and it
            // comes before every field.
            val key = parcel.readInt()
            if (identity.containsKey(key)) {
                // A key that is reserved but not yet filled means this same instance is still
                // being built further up the call chain.
                if (identity.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // The key has already been fully read, so the existing object is returned and
                    // shared references survive the round trip.
                    return identity.get<CustomMapTemplateModel>(key)
                }
            } else {
                // The empty model is reserved and stored before any field is read, so nested
                // references back to it can find it instead of recursing.
                val id = identity.reserve()
                var customMapTemplateModel = CustomMapTemplateModel()
                identity.put(id, customMapTemplateModel)
                // The fields are set by reflection, and each read here matches the write call in
                // the same position.
                InjectionUtil.setField(CustomMapTemplateModel::class.java, customMapTemplateModel, "defaultProviderId" ,parcel.readString())
                // isInput takes two ints. A first int below zero means null, because write emits
                // -1. Otherwise the next int is the value, with 1 for true, so true travels as 1,1
                // and false as 1,0.
                InjectionUtil.setField(CustomMapTemplateModel::class.java, customMapTemplateModel, "isInput" ,if (parcel.readInt() < 0) null else parcel.readInt() == 1)
                InjectionUtil.setField(CustomMapTemplateModel::class.java, customMapTemplateModel, "providers" ,CustomMapTemplateModel.CustomMapProviderListConverter().fromParcel(parcel))
                customMapTemplateModel.itemViews = SGVTemplateModel.ItemViewListConverter().fromParcel(parcel)
                customMapTemplateModel.groups = SGVTemplateModel.GroupListConverter().fromParcel(parcel)
                // Lists are prefixed by their size, with -1 for null. So null stays null, 0 gives
                // an empty list, and 3 reads three parcelables.
                val buttonCount = parcel.readInt()
                var buttons: ArrayList<ActionButtonModel?>? = null
                if (buttonCount >= 0) {
                    buttons = ArrayList<ActionButtonModel?>(buttonCount)
                    for (i in 0 until buttonCount) {
                        buttons.add(parcel.readParcelable<ActionButtonModel>(`CustomMapTemplateModel$$Parcelable`::class.java.classLoader))
                    }
                }
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$buttons`(customMapTemplateModel, buttons)
                var redirectionCount = parcel.readInt()
                var redirections: ArrayList<Redirection>? = null
                if (redirectionCount >= 0) {
                    redirections = ArrayList<Redirection>(redirectionCount)
                    for (i in 0 until redirectionCount){
                        // Redirections share the identity collection, so a Redirection referenced
                        // twice is read only once.
                        redirections.add(`Redirection$$Parcelable`.read(parcel, identity))
                    }
                }
                customMapTemplateModel.prefetchDocumentRedirections = redirections
                // Booleans travel as ints with 1 for true, and any other value reads as false.
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$showFavorites`(customMapTemplateModel, parcel.readInt() == 1)
                customMapTemplateModel.parameterTemplates = StringJsonParcelHelper().fromParcel(parcel)
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$name`(customMapTemplateModel, parcel.readString())
                var metadataCount = parcel.readInt()
                var metaList: ArrayList<DocumentMetadata?>? = null
                if (metadataCount >= 0){
                    metaList = ArrayList<DocumentMetadata?>(metadataCount)
                    for (i in 0 until metadataCount) {
                        metaList.add(parcel.readParcelable<DocumentMetadata>(`CustomMapTemplateModel$$Parcelable`::class.java.classLoader))
                    }
                }
                customMapTemplateModel.embeddedTemplateDocumentMetadata = metaList
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$hideFilters`(customMapTemplateModel, parcel.readInt() == 1)
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$id`(customMapTemplateModel, parcel.readString())
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$shouldRequestServerFilters`(customMapTemplateModel, parcel.readInt() == 1)
                // The type travels as its enum constant name. A null string gives a null type, and
                // an unknown name makes valueOf throw IllegalArgumentException.
                var type = parcel.readString()?.let { TemplateType.valueOf(it) }
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$type`(customMapTemplateModel, type)
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$title`(customMapTemplateModel, parcel.readString())
                // Stores the finished model under the key from the parcel, so later occurrences of
                // that key return it.
                identity.put(key, customMapTemplateModel)
                return customMapTemplateModel
            }
        }

        /**
         * Writes the model to the parcel, including non-public fields.  The identity collection
         * prevents infinite recursion when parceling self-referencing objects.
         */
        @JvmStatic
        fun write(customType: CustomMapTemplateModel, parcel: Parcel, i: Int, identity: IdentityCollection) {
            // getKey returns -1 for an instance that has not been written yet.
            val key = identity.getKey(customType)
            if (key != -1) {
                // The instance was already written, so only its key is emitted, and read will
                // return the earlier instance.
                parcel.writeInt(key)
            } else {
                // put assigns a new key, which goes first so read can register the instance before
                // reading its fields.
                parcel.writeInt(identity.put(customType))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateModel::class.java, customType, "defaultProviderId"))
                // From here on the field order must match read exactly, because adding or moving a
                // field on one side misaligns every later field.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, CustomMapTemplateModel::class.java, customType, "isInput") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, CustomMapTemplateModel::class.java, customType, "isInput")) 1 else 0)
                }
                CustomMapTemplateModel.CustomMapProviderListConverter().toParcel(InjectionUtil.getField(InjectionUtil.GenericType<List<CustomLocationProviderInfo>>(), CustomMapTemplateModel::class.java, customType, "providers"), parcel)
                SGVTemplateModel.ItemViewListConverter().toParcel(customType.itemViews, parcel)
                SGVTemplateModel.GroupListConverter().toParcel(customType.groups, parcel)
                // -1 marks a null list, which stays distinct from 0 for an empty one.
                if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(customType) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(customType)!!.size)
                    for (model in `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(customType)!!) {
                        parcel.writeParcelable(model, i)
                    }
                }
                if (customType.prefetchDocumentRedirections == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(customType.prefetchDocumentRedirections!!.size)
                    for (redirection in customType.prefetchDocumentRedirections!!) {
                        // Passes the shared identity along, so a repeated Redirection instance is
                        // written as a key only.
                        `Redirection$$Parcelable`.write(redirection, parcel, i, identity)
                    }
                }
                parcel.writeInt(if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$showFavorites`(customType)) 1 else 0)

                StringJsonParcelHelper().toParcel(customType.parameterTemplates, parcel)

                parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$name`(customType))

                if (customType.embeddedTemplateDocumentMetadata == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(customType.embeddedTemplateDocumentMetadata!!.size)
                    for (documentMetadata in customType.embeddedTemplateDocumentMetadata!!) {
                        parcel.writeParcelable(documentMetadata, i)
                    }
                }
                parcel.writeInt(if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$hideFilters`(customType)) 1 else 0)

                parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$id`(customType))

                parcel.writeInt((if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$shouldRequestServerFilters`(customType)) 1 else 0))
                // Writes the enum's name, or null when the type is null.
                parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$type`(customType)?.name)
                parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$title`(customType))
            }
        }
    }


}
