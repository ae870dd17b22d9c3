/*
 * An SGV item that can also carry an action, a location, a phone and a pin color. It can hand out
 * its embedded form as a screen ready to show. getEmbeddedFormScreen keeps the embedded form only
 * when it is a FormScreenTemplateModel; any other form, or none, gives null. It then writes the
 * given title and document metadata onto that form object before returning it. The class is open,
 * so other item types can extend it.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.calendar

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.`BaseTemplateModel$$PackageHelper`
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormScreenTemplateModel
import com.zennetec.sdk.rest.models.general.Location
import com.zennetec.sdk.rest.models.general.Phone

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
open class ListTemplateItem(
    @SerializedName("Action")
    val actionModel: ActionModel? = null,
    @SerializedName("Location")
    val location: Location? = null,
    @SerializedName("Phone")
    val phone: Phone? = null,
    @SerializedName("PinColor")
    val pinColor: String? = null
) : SGVItem(), Parcelable {

    /**
     * The item's embedded form as a screen titled like its list, or null when it has none.
     */
    fun getEmbeddedFormScreen(title: String?, documentMetadata: List<DocumentMetadata>?): FormScreenTemplateModel? =
        (embeddedForm as? FormScreenTemplateModel)?.apply {
            // The title field is written through the package helper; a null title is written as
            // null.
            `BaseTemplateModel$$PackageHelper`.`accessBaseTemplateModel$FS$title`(this, title)
            // The metadata passed in replaces any set before, and null clears it.
            embeddedTemplateDocumentMetadata = documentMetadata
        }

    /**
     * Parcels for this item go through a DocumentParceler bound to this class.
     */
    private companion object : DocumentParceler<ListTemplateItem>(ListTemplateItem::class.java)
}
