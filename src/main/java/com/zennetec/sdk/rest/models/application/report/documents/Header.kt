package com.zennetec.sdk.rest.models.application.report.documents

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.sgv.ItemView

import com.google.gson.annotations.SerializedName

/**
 * An item shown above a document's content, through its own item view.
 */
open class Header(
    @SerializedName("ItemView")
    val itemView: ItemView? = null
) : SGVItem()
