/*
 * Holds a nullable sticky flag that Gson reads from "IsSticky", and carries it across Android
 * parcels. writeToParcel and CREATOR must agree on the layout: a presence int comes first, then
 * the flag as 0 or 1. This keeps a null flag distinct from false through the round trip.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.google.gson.annotations.SerializedName

data class FormSegmentItem(

    @SerializedName(value = "IsSticky")
    private var isSticky: Boolean?

) : SGVItem(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormSegmentItem> {
            // A leading 0 marks a null value, otherwise the value follows
            override fun createFromParcel(source: Parcel) = FormSegmentItem(
                if (source.readInt() == 0) null else source.readInt() != 0
            )

            override fun newArray(size: Int): Array<FormSegmentItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null flag reads as false, whether it was absent from the JSON or restored as null.
     */
    fun getIsSticky(): Boolean = isSticky ?: false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val sticky = isSticky
        if (sticky == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (sticky) 1 else 0)
        }
    }
}
