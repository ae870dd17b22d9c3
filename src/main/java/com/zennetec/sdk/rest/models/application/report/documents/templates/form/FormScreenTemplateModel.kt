package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.ActionHeader
import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.ScreenAlertModel
import com.zennetec.sdk.rest.models.general.IconModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A screen of embedded documents, shown as tabs or segments under an optional action header.
 */
@Parcelize
class FormScreenTemplateModel(
    @SerializedName("EmbeddedTemplates")
    val embeddedTemplates: List<EmbeddedTemplate>? = null,
    @SerializedName("RequestContext")
    val requestContext: String? = null,
    @SerializedName("ActionHeader")
    val actionHeader: ActionHeader? = null
) : BaseTemplateModel(), Parcelable {

    override fun isEmpty(): Boolean = embeddedTemplates.isNullOrEmpty()

    private companion object : DocumentParceler<FormScreenTemplateModel>(FormScreenTemplateModel::class.java)

    /** Set when the pages are chosen from a row of segments rather than tabs. */
    @SerializedName("SegmentedControl")
    var segmentedControl: SegmentedControl? = null

    /** The segments, one per page; a sticky one is the header segment, shown apart. */
    @SerializedName("SegmentItems")
    var segmentItems: List<FormSegmentItem>? = null

    /** An alert shown once when the form opens; its icon stays in the toolbar to run it again. */
    @SerializedName("ScreenAlert")
    var screenAlert: ScreenAlertModel? = null

    @SerializedName("AlertIcon")
    var alertIcon: IconModel? = null
}
