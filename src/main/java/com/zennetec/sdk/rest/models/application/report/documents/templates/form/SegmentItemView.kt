/*
 * Item view model that keeps optional root view attributes and exposes the selected-state colours
 * from them. Parcelling nests the presence-int pattern twice: this class writes a marker before
 * RootViewAttributes, which writes its own marker before OnSelect. CREATOR reads through both
 * layers in that order.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable
import com.zennetec.sdk.rest.models.sgv.ItemView
import com.google.gson.annotations.SerializedName

data class SegmentItemView(
    @SerializedName(value = "RootViewAttributes")
    private var rootViewAttributes: RootViewAttributes? = null
) : ItemView(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SegmentItemView> {
            override fun createFromParcel(source: Parcel) = SegmentItemView(
                if (source.readInt() == 0) null else RootViewAttributes.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<SegmentItemView?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns an empty string rather than null when the attributes, the OnSelect or the colour is
     * missing, so an empty result means no colour was given.
     */
    val selectedBackgroundColorHexCode: String
        get() {
            return rootViewAttributes?.onSelect?.backgroundColor ?: ""
        }

    val selectedTextColorHexCode: String
        get() {
            return rootViewAttributes?.onSelect?.textColor ?: ""
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying the var to a local lets Kotlin smart-cast it to non-null in the else branch.
        val rootViewAttributes = this.rootViewAttributes
        if (rootViewAttributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rootViewAttributes.writeToParcel(dest, flags)
        }
    }
}
