/*
 * Wraps a ChartTemplateModel as an Android Parcelable through the Parceler runtime. It writes the
 * model's own fields and then the base template's fields to a Parcel, and reads them back in the
 * same fixed order. The companion write and read share one IdentityCollection with nested
 * Redirection serialization, so an instance already handled in that pass is stored only as its
 * identity key. The model's own fields are reached by reflection on their field names, and the
 * base fields through the package helper accessors. Any field added to either class must be
 * written and read at the same position in both methods, or every later value is taken from the
 * wrong bytes.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.chart

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.templates.`BaseTemplateModel$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.clp.chart.APIType
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadataType
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.rest.models.general.`Redirection$$Parcelable`

import app.common.StringJsonParcelHelper

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ChartTemplateModel$$Parcelable`(chartTemplateModel: ChartTemplateModel?) : Parcelable,
    ParcelWrapper<ChartTemplateModel?> {
    /**
     * Set from the constructor argument in the init block and returned unchanged by getParcel.
     */
    private var chartTemplateModel: ChartTemplateModel? = null

    override fun getParcel(): ChartTemplateModel? {
        return chartTemplateModel
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write starts a new identity table, so shared instances are detected only
     * within this one parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(chartTemplateModel, parcel, flags, IdentityCollection())
    }

    init {
        this.chartTemplateModel = chartTemplateModel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ChartTemplateModel$$Parcelable`> = object : Parcelable.Creator<`ChartTemplateModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ChartTemplateModel$$Parcelable` {
                // Reading also starts a new identity table, matching the one that writeToParcel
                // started.
                return `ChartTemplateModel$$Parcelable`(
                    read(
                        parcel, IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`ChartTemplateModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(chartTemplateModel: ChartTemplateModel?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // An instance written before is stored only by its identity key
            val key = identityCollection.getKey(chartTemplateModel)
            // getKey returns -1 for an instance not yet seen. Any other value is a back-reference,
            // so only the key is written and the reader takes the object from its own table.
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // The index from put is written ahead of the fields, so the reader can tell a full
            // record from a back-reference.
            val idx: Int = identityCollection.put(chartTemplateModel)
            parcel.writeInt(idx)
            // Booleans travel as 1 or 0, and the reader treats only 1 as true.
            parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, ChartTemplateModel::class.java, chartTemplateModel, "showLatest")) 1 else 0)
            // Enums are written by constant name, or as a null string when unset, so renaming a
            // constant breaks reading parcels written before the rename.
            parcel.writeString(
                InjectionUtil.getField(APIType::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "apiType")?.name
            )
            parcel.writeString(
                InjectionUtil.getField(
                    ChartMetadataType::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "chartType"
                )?.name
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "reportId"
                )
            )
            // writeParcelable stores the class name with the contents, and the reader uses the
            // wrapper's class loader to resolve it.
            parcel.writeParcelable(
                InjectionUtil.getField(
                    ActionButtonModel::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "chartHeaderButton"
                ),
                flags
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "widgetId"
                )
            )
            parcel.writeParcelable(
                InjectionUtil.getField(
                    ChartReportModel::class.java,
                    ChartTemplateModel::class.java,
                    chartTemplateModel,
                    "chartReportModel"
                ),
                flags
            )
            // A count of -1 marks a null list and 0 an empty one, so the two stay distinct. Two
            // buttons write 2 followed by two parcelables.
            if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(chartTemplateModel) == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(chartTemplateModel).size)
                for (button in `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$buttons`(chartTemplateModel)) {
                    parcel.writeParcelable(button, flags)
                }
            }
            val prefetchDocumentRedirections = chartTemplateModel!!.prefetchDocumentRedirections
            if (prefetchDocumentRedirections == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(prefetchDocumentRedirections.size)
                for (redirection in prefetchDocumentRedirections) {
                    // Redirections go through their own writer with the shared identity table, so
                    // a redirection that appears twice is written in full once and then as its
                    // key.
                    `Redirection$$Parcelable`.write(redirection, parcel, flags, identityCollection)
                }
            }
            parcel.writeInt(if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$showFavorites`(chartTemplateModel)) 1 else 0)
            // The helper owns the layout of parameterTemplates, and fromParcel must read it back
            // at this same position.
            StringJsonParcelHelper().toParcel(chartTemplateModel.parameterTemplates, parcel)
            parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$name`(chartTemplateModel))
            val embeddedTemplateDocumentMetadata = chartTemplateModel.embeddedTemplateDocumentMetadata
            if (embeddedTemplateDocumentMetadata == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(embeddedTemplateDocumentMetadata.size)
                for (metadata in embeddedTemplateDocumentMetadata) {
                    parcel.writeParcelable(metadata, flags)
                }
            }
            parcel.writeInt(if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$hideFilters`(chartTemplateModel)) 1 else 0)
            parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$id`(chartTemplateModel))
            parcel.writeInt(if (`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$shouldRequestServerFilters`(chartTemplateModel)) 1 else 0)
            // The template type uses the same name-or-null encoding as the other enums.
            parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$type`(chartTemplateModel)?.name)
            parcel.writeString(`BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FG$title`(chartTemplateModel))
        }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityCollection: IdentityCollection
        ): ChartTemplateModel {
            // A key already in the table means a back-reference and no field data follows it.
            val i = parcel.readInt()
            if (identityCollection.containsKey(i)) {
                // A reserved slot belongs to an instance that is still being built, so it cannot
                // be returned. Reading stops with an exception instead of handing back a
                // half-built object.
                if (identityCollection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(i) as ChartTemplateModel
            } else {
                // The slot is reserved before any field is read, so a nested read that points back
                // here reaches the reserved check above.
                val parcelId: Int = identityCollection.reserve()
                // The arguments follow the constructor's parameter order, which is also the write
                // order: showLatest, apiType, chartType, reportId, chartHeaderButton, widgetId,
                // chartReportModel.
                val chartTemplateModel = ChartTemplateModel(
                    parcel.readInt() == 1,
                    parcel.readString()?.let { APIType.valueOf(it) },
                    parcel.readString()?.let { ChartMetadataType.valueOf(it) },
                    parcel.readString(),
                    parcel.readParcelable(`ChartTemplateModel$$Parcelable`::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable(`ChartTemplateModel$$Parcelable`::class.java.classLoader),
                )
                // The built instance replaces the reservation before the nested reads below,
                // including the redirections, which share this table.
                identityCollection.put(parcelId, chartTemplateModel)
                val buttonCount = parcel.readInt()
                // A negative count restores null. Otherwise exactly that many entries are read, so
                // a count of 3 gives a list of three buttons.
                val buttons = if (buttonCount < 0) null else ArrayList<ActionButtonModel?>(buttonCount).also { list ->
                    repeat(buttonCount) {
                        list.add(parcel.readParcelable(`ChartTemplateModel$$Parcelable`::class.java.classLoader))
                    }
                }
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$buttons`(chartTemplateModel, buttons)
                val redirectionCount = parcel.readInt()
                // Redirections are read through their own reader with the shared table, so any
                // back-reference in them resolves to the object already built.
                chartTemplateModel.prefetchDocumentRedirections = if (redirectionCount < 0) null else ArrayList<Redirection?>(
                    redirectionCount
                ).also { list ->
                    repeat(redirectionCount) {
                        list.add(
                            `Redirection$$Parcelable`.read(
                                parcel,
                                identityCollection
                            )
                        )
                    }
                }
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$showFavorites`(
                    chartTemplateModel,
                    parcel.readInt() == 1
                )
                // This reads what toParcel wrote between showFavorites and name, so neither side
                // may move it alone.
                chartTemplateModel.parameterTemplates = StringJsonParcelHelper().fromParcel(parcel)
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$name`(chartTemplateModel, parcel.readString())
                val metadataCount = parcel.readInt()
                // This follows the same -1-means-null rule as buttons and redirections.
                chartTemplateModel.embeddedTemplateDocumentMetadata = if (metadataCount < 0) null else ArrayList<DocumentMetadata?>(metadataCount).also { list ->
                    repeat(metadataCount) {
                        list.add(parcel.readParcelable(`ChartTemplateModel$$Parcelable`::class.java.classLoader))
                    }
                }
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$hideFilters`(
                    chartTemplateModel,
                    parcel.readInt() == 1
                )
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$id`(chartTemplateModel, parcel.readString())
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$shouldRequestServerFilters`(
                    chartTemplateModel,
                    parcel.readInt() == 1
                )
                // valueOf throws IllegalArgumentException for a name that no longer exists in
                // TemplateType; a null string stays null.
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$type`(
                    chartTemplateModel,
                    parcel.readString()?.let { TemplateType.valueOf(it) }
                )
                `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$title`(chartTemplateModel, parcel.readString())
                // The instance is also stored under the key read at the start, so later
                // back-references to that key return this same object.
                identityCollection.put(i, chartTemplateModel)
                return chartTemplateModel
            }
        }
    }
}
