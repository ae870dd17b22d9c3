/*
 * Wraps an optional OnSelect style so it can be parsed by Gson and sent through parcels. The
 * parcel holds a presence int and, when that int is 1, the OnSelect fields written by OnSelect
 * itself. CREATOR hands off to OnSelect.CREATOR at that point, so both classes share one stream in
 * strict order.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RootViewAttributes(
    @SerializedName(value = "OnSelect")
    var onSelect: OnSelect?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RootViewAttributes> = object : Parcelable.Creator<RootViewAttributes> {
            override fun createFromParcel(source: Parcel): RootViewAttributes =
                RootViewAttributes(
                    if (source.readInt() == 0) null else OnSelect.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<RootViewAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.onSelect == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.onSelect?.writeToParcel(dest, flags)
        }
    }
}
