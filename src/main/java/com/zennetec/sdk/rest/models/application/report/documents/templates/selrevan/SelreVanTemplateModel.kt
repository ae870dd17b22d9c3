/*
 * Template model made of a body of item sections and a footer, with the body's sections exposed as
 * an empty list when there is no body.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.selrevan

import com.zennetec.sdk.rest.models.application.report.documents.Footer
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel

import com.google.gson.annotations.SerializedName

data class SelreVanTemplateModel(
    @SerializedName(value = "Body")
    val body: ItemSectionBodyModel?,
    @SerializedName(value = "Footer")
    val footer: Footer?
) : BaseTemplateModel() {

    /**
     * True when at least one section has items. False with no body or no sections.
     */
    fun areSectionsContainItems(): Boolean {
        return getSections().any { section ->
            section.items.isNotEmpty()
        }
    }

    fun getSections(): List<AlpItemSectionModel> {
        return body?.getSections() ?: emptyList()
    }

    /**
     * A null body counts as empty, but a body with null sections does not, because
     * ItemSectionBodyModel.isEmpty returns false then.
     */
    override fun isEmpty(): Boolean {
        return body?.isEmpty() ?: true
    }
}
