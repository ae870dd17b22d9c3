/*
 * Flattens a CustomMapTemplateItem into an Android Parcel and rebuilds it value by value. write
 * emits an identity int, then six own fields, then the lists, flags and nested models passed
 * through SGVItem$$PackageHelper, then the CellsItem$$PackageHelper values. read consumes them in
 * exactly that sequence, so the two methods must change together. Nested CustomMapDetails,
 * EmbeddedTemplate and TemplateModel values share the caller's IdentityCollection, so an object
 * met twice in one parcel is stored once and rebuilt as one instance. The other nested models go
 * through the platform Parcelable mechanism instead.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import android.os.Parcel
import android.os.Parcelable
import com.zennetec.sdk.rest.models.application.report.documents.ClickedSignal
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate
import com.zennetec.sdk.rest.models.application.report.documents.`EmbeddedTemplate$$Parcelable`
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.`CellsItem$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.`SGVItem$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.`TemplateModel$$Parcelable`
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.sgv.OverrideStyle
import com.zennetec.sdk.rest.models.sgv.cells.Cell
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one item, possibly null, so it can travel as a Parcelable; getParcel hands back the same
 * reference that was passed in or rebuilt.
 */
class `CustomMapTemplateItem$$Parcelable`(
    private val customMapTemplateItem: CustomMapTemplateItem?
)  : Parcelable, ParcelWrapper<CustomMapTemplateItem> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomMapTemplateItem$$Parcelable`> = object : Parcelable.Creator<`CustomMapTemplateItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomMapTemplateItem$$Parcelable` {
                // Each top-level read starts an empty registry, so identities are shared only
                // inside one parcel's object tree.
                return `CustomMapTemplateItem$$Parcelable`(read(parcel, IdentityCollection()))
            }
            // Only sizes the array for the platform; every slot starts as null.
            override fun newArray(size: Int): Array<`CustomMapTemplateItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun read(parcel: Parcel, registry: IdentityCollection): CustomMapTemplateItem? {
            // A registered id returns the instance already built for it. An id that still holds
            // only a reservation throws ParcelerRuntimeException rather than recursing.
            val id = parcel.readInt()
            if (registry.containsKey(id)) {
                if (registry.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // The stored instance is returned as is, so two references to one item in the
                    // parcel point at one rebuilt object.
                    return registry.get<CustomMapTemplateItem>(id) as CustomMapTemplateItem?
                }
            }

            // Reserve an identity first so that cyclic references resolve to this instance.
            val nextId = registry.reserve()
            // Created through the no-argument constructor, with all values injected afterwards, so
            // constructor defaults are overwritten by whatever the parcel holds, nulls included.
            val customMapTemplateItem = CustomMapTemplateItem()
            registry.put(nextId, customMapTemplateItem)
            // Own properties are set by reflection on their field names. Renaming one in
            // CustomMapTemplateItem needs the matching string changed here and in write.
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "customMapId",
                parcel.readString()
            )
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "pinColor",
                parcel.readString()
            )
            // Details are read with the shared registry, so a details object already written
            // earlier in this parcel comes back as that same instance.
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "customMapDetails",
                `CustomMapDetails$$Parcelable`.read(parcel, registry)
            )
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "coordinateId",
                parcel.readString()
            )
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "pinText",
                parcel.readString()
            )
            InjectionUtil.setField(
                CustomMapTemplateItem::class.java,
                customMapTemplateItem,
                "providerKey",
                parcel.readString()
            )
            // A count of -1 stands for a null list, and any count of zero or more is followed by
            // that many elements. For example, -1 reads back as null while 0 reads back as an
            // empty list, so the two stay distinct.
            val embeddedTemplatesSize = parcel.readInt()
            var embeddedTemplatesElements: ArrayList<EmbeddedTemplate?>? = null
            if (embeddedTemplatesSize >= 0) {
                embeddedTemplatesElements = ArrayList(embeddedTemplatesSize)
                for (i in 0 until embeddedTemplatesSize) {
                    embeddedTemplatesElements.add(`EmbeddedTemplate$$Parcelable`.read(parcel, registry))
                }
            }
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$embeddedTemplates`(customMapTemplateItem, embeddedTemplatesElements)
            val overrideStyleSize = parcel.readInt()
            var overrideStyleElements: ArrayList<OverrideStyle?>? = null
            if (overrideStyleSize >= 0) {
                overrideStyleElements = ArrayList(overrideStyleSize)
                for (i in 0 until overrideStyleSize) {
                    // Parcelable elements are resolved with this wrapper's class loader, which has
                    // to be able to load OverrideStyle and ActionButtonModel.
                    overrideStyleElements.add(parcel.readParcelable<OverrideStyle>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
                }
            }
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$overrideStyle`(customMapTemplateItem, overrideStyleElements)
            val buttonsSize = parcel.readInt()
            var buttonsElements: ArrayList<ActionButtonModel?>? = null
            if (buttonsSize >= 0) {
                buttonsElements = ArrayList(buttonsSize)
                for (i in 0 until buttonsSize) {
                    buttonsElements.add(parcel.readParcelable<ActionButtonModel>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
                }
            }
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$buttons`(customMapTemplateItem, buttonsElements)
            // A single nullable Parcelable with no count before it. writeParcelable records a null
            // marker, so a missing clickedSignal comes back as null.
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$clickedSignal`(customMapTemplateItem, parcel.readParcelable<ClickedSignal?>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
            val trailingButtonsSize = parcel.readInt()
            var trailingButtonsElements: ArrayList<ActionButtonModel?>? = null
            if (trailingButtonsSize >= 0) {
                trailingButtonsElements = ArrayList(trailingButtonsSize)
                for (i in 0 until trailingButtonsSize) {
                    trailingButtonsElements.add(parcel.readParcelable<ActionButtonModel>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
                }
            }
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$trailingButtons`(customMapTemplateItem, trailingButtonsElements)
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$embeddedFullDocumentNetworkModel`(customMapTemplateItem, parcel.readParcelable<FullDocumentNetworkModel?>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$displayValue`(customMapTemplateItem, parcel.readString())
            // Booleans travel as ints, and only 1 reads as true, matching the 1 or 0 that write
            // emits.
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$isDefault`(customMapTemplateItem, parcel.readInt() == 1)
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$viewId`(customMapTemplateItem, parcel.readString())
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$isModifiedOffline`(customMapTemplateItem, parcel.readInt() == 1)
            val leadingButtonsSize = parcel.readInt()
            var leadingButtonsElements: ArrayList<ActionButtonModel?>? = null
            if (leadingButtonsSize >= 0) {
                leadingButtonsElements = ArrayList(leadingButtonsSize)
                for (i in 0 until leadingButtonsSize) {
                    leadingButtonsElements.add(parcel.readParcelable<ActionButtonModel>(`CustomMapTemplateItem$$Parcelable`::class.java.classLoader))
                }
            }
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$leadingButtons`(customMapTemplateItem, leadingButtonsElements)
            // The embedded form goes through TemplateModel$$Parcelable with the same registry,
            // unlike the Parcelable fields around it.
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$embeddedForm`(customMapTemplateItem, `TemplateModel$$Parcelable`.read(parcel, registry))
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$isZombie`(customMapTemplateItem, parcel.readInt() == 1)
            `SGVItem$$PackageHelper`.`accessSGVItem$FS$ordinal`(customMapTemplateItem, parcel.readInt())
            // fromParcel has to consume exactly what toParcel wrote; otherwise restrictedAccess,
            // id and type below are read from the wrong position.
            `CellsItem$$PackageHelper`.`accessCellsItem$FS$cells`(customMapTemplateItem, Cell.CellsListConverter().fromParcel(parcel))
            `CellsItem$$PackageHelper`.`accessCellsItem$FS$restrictedAccess`(customMapTemplateItem, parcel.readInt() == 1)
            `CellsItem$$PackageHelper`.`accessCellsItem$FS$id`(customMapTemplateItem, parcel.readString())
            `CellsItem$$PackageHelper`.`accessCellsItem$FS$type`(customMapTemplateItem, parcel.readString())
            // The finished item is also stored under the id from the stream, so later
            // back-references to that id find it.
            registry.put(id, customMapTemplateItem)
            return customMapTemplateItem
        }
        @JvmStatic
        @Suppress("DEPRECATION")
        fun write(customMapTemplateItem: CustomMapTemplateItem?, parcel: Parcel, flags: Int, registry: IdentityCollection) {
            // getKey returns -1 for an item not yet in this registry. Any other value means the
            // item was already written, so only its id is emitted and read resolves it from the
            // registry.
            val id = registry.getKey(customMapTemplateItem)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns the next identity, and the id is written before any field so read
                // can register the instance before descending into nested objects.
                val id = registry.put(customMapTemplateItem)
                parcel.writeInt(id)
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "customMapId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "pinColor"))
                // Details are written with the same registry, so a details object shared with
                // another part of the tree is emitted once.
                `CustomMapDetails$$Parcelable`.write(InjectionUtil.getField(
                    CustomMapDetails::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "customMapDetails"), parcel, flags, registry)
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "coordinateId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "pinText"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomMapTemplateItem::class.java, customMapTemplateItem, "providerKey"))
                // A null list becomes -1, and a non-null list becomes its size followed by each
                // element. The getter is called again for each step, so the list must not change
                // while it is being written.
                if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$embeddedTemplates`(customMapTemplateItem) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$embeddedTemplates`(customMapTemplateItem)!!.size)
                    for (embeddedTemplate in `SGVItem$$PackageHelper`.`accessSGVItem$FG$embeddedTemplates`(customMapTemplateItem)) {
                        `EmbeddedTemplate$$Parcelable`.write(embeddedTemplate, parcel, flags, registry)
                    }
                }
                if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$overrideStyle`(customMapTemplateItem) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$overrideStyle`(customMapTemplateItem)!!.size)
                    for (overrideStyle in `SGVItem$$PackageHelper`.`accessSGVItem$FG$overrideStyle`(customMapTemplateItem)) {
                        parcel.writeParcelable(overrideStyle, flags)
                    }
                }
                if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$buttons`(customMapTemplateItem) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$buttons`(customMapTemplateItem)!!.size)
                    for (actionButtonModel in `SGVItem$$PackageHelper`.`accessSGVItem$FG$buttons`(customMapTemplateItem)) {
                        parcel.writeParcelable(actionButtonModel, flags)
                    }
                }
                // Written in the slot read expects, between buttons and trailingButtons; moving it
                // shifts every later field.
                parcel.writeParcelable(`SGVItem$$PackageHelper`.`accessSGVItem$FG$clickedSignal`(customMapTemplateItem), flags)
                if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$trailingButtons`(customMapTemplateItem) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$trailingButtons`(customMapTemplateItem)!!.size)
                    for (actionButtonModel in `SGVItem$$PackageHelper`.`accessSGVItem$FG$trailingButtons`(customMapTemplateItem)) {
                        parcel.writeParcelable(actionButtonModel, flags)
                    }
                }
                parcel.writeParcelable(`SGVItem$$PackageHelper`.`accessSGVItem$FG$embeddedFullDocumentNetworkModel`(customMapTemplateItem), flags)
                parcel.writeString(`SGVItem$$PackageHelper`.`accessSGVItem$FG$displayValue`(customMapTemplateItem))
                // Booleans are written as 1 or 0 so read's comparison with 1 restores them.
                parcel.writeInt(if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$isDefault`(customMapTemplateItem)) 1 else 0)
                parcel.writeString(`SGVItem$$PackageHelper`.`accessSGVItem$FG$viewId`(customMapTemplateItem))
                parcel.writeInt(if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$isModifiedOffline`(customMapTemplateItem)) 1 else 0)
                if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$leadingButtons`(customMapTemplateItem) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$leadingButtons`(customMapTemplateItem)!!.size)
                    for (actionButtonModel in `SGVItem$$PackageHelper`.`accessSGVItem$FG$leadingButtons`(customMapTemplateItem)) {
                        parcel.writeParcelable(actionButtonModel, flags)
                    }
                }
                `TemplateModel$$Parcelable`.write(`SGVItem$$PackageHelper`.`accessSGVItem$FG$embeddedForm`(customMapTemplateItem), parcel, flags, registry)
                parcel.writeInt(if (`SGVItem$$PackageHelper`.`accessSGVItem$FG$isZombie`(customMapTemplateItem)) 1 else 0)
                parcel.writeInt(`SGVItem$$PackageHelper`.`accessSGVItem$FG$ordinal`(customMapTemplateItem))
                // A new converter is created for each call and given the list exactly as the
                // accessor returns it, with no null check here, so any null handling is up to the
                // converter.
                Cell.CellsListConverter().toParcel(`CellsItem$$PackageHelper`.`accessCellsItem$FG$cells`(customMapTemplateItem), parcel)
                parcel.writeInt(if (`CellsItem$$PackageHelper`.`accessCellsItem$FG$restrictedAccess`(customMapTemplateItem)) 1 else 0)
                parcel.writeString(`CellsItem$$PackageHelper`.`accessCellsItem$FG$id`(customMapTemplateItem))
                parcel.writeString(`CellsItem$$PackageHelper`.`accessCellsItem$FG$type`(customMapTemplateItem))
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every outward write starts from an empty registry, so two separate writeToParcel calls
        // never share ids.
        `CustomMapTemplateItem$$Parcelable`.write(customMapTemplateItem, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CustomMapTemplateItem? = customMapTemplateItem

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int  = 0

}
