/*
 * Gson model for a custom map template that adds a provider list, a default provider id and an
 * input flag to the SGV template base. It also holds a Parceler converter for the provider list
 * and equality based on field values.
 */
package com.zennetec.sdk.rest.models.application.report.documents.custom_map

import android.os.Parcel

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTemplateItem
import com.zennetec.sdk.rest.models.custom_map.CustomLocationProviderInfo

import com.google.gson.annotations.SerializedName

import java.util.Objects

import org.parceler.Parcels

import org.parceler.converter.ArrayListParcelConverter

class CustomMapTemplateModel: SGVTemplateModel<SGVGroup<CustomMapTemplateItem>,CustomMapTemplateItem>() {
    @SerializedName("Providers")
    var providers: List<CustomLocationProviderInfo>? = null
    @SerializedName("DefaultProviderId")
    var defaultProviderId: String? = null
    @SerializedName("IsInput")
    var isInput: Boolean? = null

    /**
     * Writes each provider as a Parcelable through Parcels.wrap and unwraps it with Parcels.unwrap
     * on read. List-level handling comes from ArrayListParcelConverter.
     */
    class CustomMapProviderListConverter : ArrayListParcelConverter<CustomLocationProviderInfo>() {
        override fun itemToParcel(item: CustomLocationProviderInfo?, parcel: Parcel) {
            parcel.writeParcelable(Parcels.wrap(item), 0)
        }

        override fun itemFromParcel(parcel: Parcel): CustomLocationProviderInfo =
            Parcels.unwrap<CustomLocationProviderInfo>(parcel.readParcelable(CustomLocationProviderInfo::class.java.classLoader))

    }

    /**
     * Models are equal only when their runtime classes match, super.equals accepts the base
     * template fields, and all three fields here match, with a null field equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as CustomMapTemplateModel
        if (providers != other.providers) return false
        if (defaultProviderId != other.defaultProviderId) return false
        if (isInput != other.isInput) return false
        return true
    }

    /**
     * Combines the base hash with the same three fields that equals compares, so equal models keep
     * equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), providers, defaultProviderId, isInput)
    }


}
