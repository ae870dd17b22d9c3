/*
 * Parcels a SelreVanTemplateModel, including the inherited base-template fields, which it reaches
 * through the package helper accessors. An IdentityCollection keeps shared objects shared. write
 * first emits an identity key, and the field sequence follows only the first time an instance is
 * seen. read mirrors this and returns the cached instance for a key it has already seen.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and pass it down to the
 * nested Footer and Redirection wrappers, so identity is tracked across one top-level parcel
 * operation.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.selrevan

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.Footer
import com.zennetec.sdk.rest.models.application.report.documents.`Footer$$Parcelable`
import com.zennetec.sdk.rest.models.application.report.documents.templates.`BaseTemplateModel$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.rest.models.general.`Redirection$$Parcelable`

import app.common.StringJsonParcelHelper

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for SelreVanTemplateModel. read and write must handle the fields in the
 * same order: body, footer, buttons, redirections, showFavorites, parameter templates, name,
 * metadata, hideFilters, id, shouldRequestServerFilters, type, title.
 */
open class `SelreVanTemplateModel$$Parcelable`(private val selreVanTemplateModel: SelreVanTemplateModel) : Parcelable, ParcelWrapper<SelreVanTemplateModel> {

    /**
     * Returns the wrapped model itself.
     */
    override fun getParcel(): SelreVanTemplateModel {
        return selreVanTemplateModel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(selreVanTemplateModel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<`SelreVanTemplateModel$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `SelreVanTemplateModel$$Parcelable` {
            return `SelreVanTemplateModel$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`SelreVanTemplateModel$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SelreVanTemplateModel {
            // The identity key written first by write.
            val id = parcel.readInt()
            val selreVanTemplateModel: SelreVanTemplateModel
            if (identityMap.containsKey(id)) {
                // A reserved key means that instance is still being built further up this same
                // read, so it cannot be returned yet.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as SelreVanTemplateModel
            }
            // reserve takes the next key before the nested reads, just as write calls put before
            // the nested writes. This keeps the keys handed out inside body and footer in step on
            // both sides.
            val itotal = identityMap.reserve()
            val body: ItemSectionBodyModel? = parcel.readParcelable(`SelreVanTemplateModel$$Parcelable`::class.java.classLoader)
            val footer: Footer? = `Footer$$Parcelable`.read(parcel, identityMap)
            // Only body and footer are constructor parameters. The rest is set on the registered
            // instance afterwards, so later nested reads that refer back to this key get this
            // object.
            selreVanTemplateModel = SelreVanTemplateModel(body, footer)
            identityMap.put(itotal, selreVanTemplateModel)
            // -1 marks a null list, and any other value is the entry count. For example, 0
            // restores an empty list rather than null.
            val listSize = parcel.readInt()
            val buttonsList: MutableList<ActionButtonModel>? = if (listSize < 0) null else mutableListOf<ActionButtonModel>().apply {
                repeat(listSize) {
                    add(parcel.readParcelable<ActionButtonModel>(`SelreVanTemplateModel$$Parcelable`::class.java.classLoader)!!)
                }
            }
            // The buttons are copied into an ArrayList before being stored.
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$buttons`(selreVanTemplateModel, buttonsList?.let { ArrayList(it) })
            val listSize1 = parcel.readInt()
            selreVanTemplateModel.prefetchDocumentRedirections =
                if (listSize1 < 0) null else mutableListOf<Redirection>().apply {
                    repeat(listSize1) {
                        add(`Redirection$$Parcelable`.read(parcel, identityMap))
                    }
                } as ArrayList<Redirection>?
            val booleanInt = parcel.readInt()
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$showFavorites`(selreVanTemplateModel, booleanInt == 1)
            // Its format is owned by StringJsonParcelHelper, and it must sit at the same position
            // as toParcel in write.
            selreVanTemplateModel.parameterTemplates = StringJsonParcelHelper().fromParcel(parcel)
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$name`(selreVanTemplateModel, parcel.readString())
            val listSize2 = parcel.readInt()
            selreVanTemplateModel.embeddedTemplateDocumentMetadata = if (listSize2 < 0) null else mutableListOf<DocumentMetadata>().apply {
                repeat(listSize2) {
                    add(parcel.readParcelable<DocumentMetadata>(`SelreVanTemplateModel$$Parcelable`::class.java.classLoader)!!)
                }
            } as java.util.ArrayList<DocumentMetadata?>?
            val booleanInt2 = parcel.readInt()
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$hideFilters`(selreVanTemplateModel, booleanInt2 == 1)
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$id`(selreVanTemplateModel, parcel.readString())
            val booleanInt3 = parcel.readInt()
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$shouldRequestServerFilters`(selreVanTemplateModel, booleanInt3 == 1)
            val typeName: String? = parcel.readString()
            // A null name keeps the type null. A name that is not a TemplateType constant makes
            // valueOf throw IllegalArgumentException.
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$type`(selreVanTemplateModel, if (typeName == null) null else TemplateType.valueOf(typeName))
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$title`(selreVanTemplateModel, parcel.readString())
            // Registers the finished instance under the key read from the parcel, so later
            // references to that key resolve to it.
            identityMap.put(id, selreVanTemplateModel)
            return selreVanTemplateModel
        }

        @JvmStatic
        fun write(selreVanTemplateModel: SelreVanTemplateModel, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet written. Otherwise only the key is
            // written, and read returns the cached instance for it.
            val id = identityMap.getKey(selreVanTemplateModel)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(selreVanTemplateModel))
                // body and footer are read by reflection using the field names "body" and
                // "footer", so renaming those properties breaks this at runtime rather than at
                // compile time.
                dest.writeParcelable(
                    InjectionUtil.getField(
                        ItemSectionBodyModel::class.java, SelreVanTemplateModel::class.java,
                        selreVanTemplateModel, "body"
                    ), flags
                )
                `Footer$$Parcelable`.write(
                    InjectionUtil.getField(
                        Footer::class.java, SelreVanTemplateModel::class.java,
                        selreVanTemplateModel, "footer"
                    ), dest, flags, identityMap
                )
                val buttonsList = `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(selreVanTemplateModel)
                // Null lists are written as -1 so read can restore null separately from empty.
                if (buttonsList == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(buttonsList.size)
                    buttonsList.forEach { button ->
                        dest.writeParcelable(button, flags)
                    }
                }
                val documentRedirectionsList = selreVanTemplateModel.prefetchDocumentRedirections
                if (documentRedirectionsList == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(documentRedirectionsList.size)
                    documentRedirectionsList.forEach { redirection ->
                        `Redirection$$Parcelable`.write(redirection, dest, flags, identityMap)
                    }
                }
                // Written as 1 or 0 to match the readInt() == 1 check in read.
                dest.writeInt(
                    if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$showFavorites`(selreVanTemplateModel)) 1 else 0
                )
                // Must stay between showFavorites and name to match the read order.
                StringJsonParcelHelper().toParcel(selreVanTemplateModel.parameterTemplates, dest)
                dest.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$name`(selreVanTemplateModel))
                val metadataList = selreVanTemplateModel.embeddedTemplateDocumentMetadata
                if (metadataList == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(metadataList.size)
                    metadataList.forEach { metadata ->
                        dest.writeParcelable(metadata, flags)
                    }
                }
                dest.writeInt(
                    if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$hideFilters`(selreVanTemplateModel)) 1 else 0
                )
                dest.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$id`(selreVanTemplateModel))
                dest.writeInt(
                    if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$shouldRequestServerFilters`(selreVanTemplateModel)) 1 else 0
                )
                // The type travels as its enum name, or null, and read restores it with valueOf.
                dest.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$type`(selreVanTemplateModel)?.name)
                dest.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$title`(selreVanTemplateModel))
            }
        }
    }
}
