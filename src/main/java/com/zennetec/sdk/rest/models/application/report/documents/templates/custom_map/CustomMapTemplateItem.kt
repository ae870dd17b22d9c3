/*
 * Carries six nullable values, including a CustomMapDetails, that Gson fills from capitalized JSON
 * keys, and reports SGVItemType.CUSTOM_LOCATION as its item type.
 * CustomMapTemplateItem$$Parcelable reads and writes these properties by their field names.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItemType
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CustomMapTemplateItem: SGVItem() {
    @SerializedName("CustomMapId")
    var customMapId: String? = null

    @SerializedName("Details")
    var customMapDetails: CustomMapDetails? = null

    @SerializedName("PinText")
    var pinText: String? = null

    @SerializedName("PinColor")
    var pinColor: String? = null

    @SerializedName("CoordinateId")
    var coordinateId: String? = null

    @SerializedName("ProviderKey")
    var providerKey: String? = null

    override fun getItemType(): SGVItemType {
        return SGVItemType.CUSTOM_LOCATION
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal to a
        // CustomMapTemplateItem even with the same values.
        if (other?.javaClass != CustomMapTemplateItem::class.java) return false
        other as CustomMapTemplateItem
        if (customMapId != other.customMapId) return false
        if (pinText != other.pinText) return false
        if (pinColor != other.pinColor) return false
        if (coordinateId != other.coordinateId) return false
        if (providerKey != other.providerKey) return false
        // customMapDetails is a data class, so this compares the contents of its backingMap.
        if (customMapDetails != other.customMapDetails) return false
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), customMapId, pinText, pinColor, coordinateId, providerKey, customMapDetails)
    }
}
