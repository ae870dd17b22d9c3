/*
 * Holds the text, background and border colours and the border width for a selected view, filled
 * by Gson and passed as a Parcelable. The parcel layout follows field order: three strings, then a
 * presence int, then the width. CREATOR reads them back in that same order, so reordering either
 * side shifts every later value.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OnSelect(
    @SerializedName(value = "TextColor")
    var textColor: String? = null,
    @SerializedName(value = "BackgroundColor")
    var backgroundColor: String? = null,
    @SerializedName(value = "BorderColor")
    var borderColor: String? = null,
    @SerializedName(value = "BorderWidth")
    var borderWidth: Int? = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnSelect> = object : Parcelable.Creator<OnSelect> {
            override fun createFromParcel(source: Parcel): OnSelect = OnSelect(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
            override fun newArray(size: Int): Array<OnSelect?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.textColor)
        dest.writeString(this.backgroundColor)
        dest.writeString(this.borderColor)
        // A leading 0 marks a null width, otherwise the width follows
        val borderWidth = this.borderWidth
        if (borderWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(borderWidth)
        }
    }
}
