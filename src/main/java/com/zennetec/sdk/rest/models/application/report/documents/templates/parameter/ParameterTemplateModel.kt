/*
 * Describes a parameter document for Gson and Parcelize: its pages, variables, header and labels,
 * with the ParameterData entered so far, which defaults to an empty ParameterData in the
 * constructor. allInputs walks pages, then sections, then inputs, and skips nulls at each level,
 * so one page with sections of 2 and 3 inputs gives 5 inputs. Callers set and read a modified
 * flag. The top-level getParameterData reaches this data from a full document only when its
 * template is a ParameterTemplateModel, and gives null otherwise.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.Header
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A parameter document: pages of inputs, the values entered so far and the variables the app
 * fills in.
 */
@Parcelize
class ParameterTemplateModel(
    @SerializedName("Pages")
    val pages: List<Page?>? = null,
    @SerializedName("Variables")
    val variables: List<Variable?>? = null,
    @SerializedName("Header")
    val header: Header? = null,
    @SerializedName("HeaderOnlyOnFirstPage")
    val headerOnlyOnFirstPage: Boolean? = null,
    @SerializedName("HasQuebecModels")
    val hasQuebecModels: Boolean? = null,
    @SerializedName("Resume")
    val resume: Boolean? = null,
    @SerializedName("PrevLabel")
    val prevLabel: String? = null,
    @SerializedName("NextLabel")
    val nextLabel: String? = null,
    @SerializedName("SubmitLabel")
    val submitLabel: String? = null,
    @SerializedName("ParameterData")
    var parameterData: ParameterData = ParameterData()
) : BaseTemplateModel(), Parcelable {

    /**
     * Marked transient, so Gson neither reads nor writes it; it begins false in each new instance.
     */
    @Transient
    private var modified = false

    /**
     * The inputs of every page, in page order.
     */
    val allInputs: List<Input>
        get() = pages.orEmpty().filterNotNull().flatMap { it.sections.orEmpty() }.filterNotNull()
            .flatMap { it.inputs.orEmpty() }.filterNotNull()

    fun isModified(): Boolean = modified

    fun setModified(modified: Boolean) {
        this.modified = modified
    }

    /**
     * Parcels for this template go through a DocumentParceler bound to this class.
     */
    private companion object : DocumentParceler<ParameterTemplateModel>(ParameterTemplateModel::class.java)
}

/**
 * The parameter data of a document whose template is a parameter template.
 */
fun FullDocumentNetworkModel.getParameterData(): ParameterData? = (getTemplate() as? ParameterTemplateModel)?.parameterData
