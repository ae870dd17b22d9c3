/*
 * Holds the item sections of a template body and parcels them by hand. A 0/1 presence flag comes
 * first, then the count and each section, and createFromParcel reads them back in that order so a
 * null list and an empty list stay distinct.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.selrevan

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel

import com.google.gson.annotations.SerializedName

data class ItemSectionBodyModel(@SerializedName(value = "Sections") private val sections: List<AlpItemSectionModel>?) : Parcelable {

    /**
     * Example: two sections write 1, 2 and then two parcelables, while null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (sections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sections.size)
            for (section in sections) {
                out.writeParcelable(section, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getSections(): List<AlpItemSectionModel>? {
        return sections
    }

    /**
     * Returns true only for a non-null empty list, and false for null sections.
     */
    fun isEmpty(): Boolean {
        return sections?.isEmpty() ?: false
    }

    companion object CREATOR : Parcelable.Creator<ItemSectionBodyModel> {

        override fun createFromParcel(parcelIn: Parcel): ItemSectionBodyModel {
            val parcelList = if (parcelIn.readInt() == 0) null else {
                val size = parcelIn.readInt()
                ArrayList<AlpItemSectionModel>(size).apply {
                    for (i in 0 until size) {
                        // The non-null assertion throws if a section entry reads back as null.
                        add(parcelIn.readParcelable<AlpItemSectionModel>(ItemSectionBodyModel::class.java.classLoader)!!)
                    }
                }
            }
            return ItemSectionBodyModel(parcelList)
        }

        override fun newArray(size: Int): Array<ItemSectionBodyModel?> {
            return arrayOfNulls(size)
        }
    }

}
