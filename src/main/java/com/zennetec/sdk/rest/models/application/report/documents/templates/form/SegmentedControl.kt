/*
 * Describes a segmented control's segment height, minimum width and item views, read from JSON
 * through the Gson names and passed between Android components as a Parcelable. Either size may be
 * null, and the private getters then use MEDIUM. The public dp getters turn the resolved size into
 * a fixed dp value. writeToParcel and the Parcel constructor must handle the three fields in the
 * same order: height, minimum width, item list.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.sgv.ItemView

import com.google.gson.annotations.SerializedName
import helpers.writeEnum

class SegmentedControl : Parcelable {
    @SerializedName(value = "Height")
    private var segmentHeight: SegmentSize? = null

    @SerializedName(value = "MinimumWidth")
    private var minimalWidth: SegmentSize? = null

    @SerializedName(value = "SegmentItemViews")
    private var segmentItemViews: MutableList<SegmentItemView>? = ArrayList<SegmentItemView>()

    constructor()

    /**
     * A missing "Height" resolves to MEDIUM, so getSegmentHeightInDP returns 96.
     */
    private fun getSegmentHeight(): SegmentSize {
        return if (segmentHeight != null) segmentHeight!! else SegmentSize.MEDIUM
    }

    private fun getSegmentMinimumWidth(): SegmentSize {
        return if (minimalWidth != null) minimalWidth!! else SegmentSize.MEDIUM
    }

    /**
     * Compares the raw nullable fields, so a null height and an explicit MEDIUM are unequal even
     * though both give 96 dp.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as SegmentedControl

        if (segmentHeight != other.segmentHeight) return false
        if (minimalWidth != other.minimalWidth) return false
        return segmentItemViews == other.segmentItemViews
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (segmentHeight?.hashCode() ?: 0)
        result = 31 * result + (minimalWidth?.hashCode() ?: 0)
        result = 31 * result + (segmentItemViews?.hashCode() ?: 0)
        return result
    }

    /**
     * Example: LARGE gives 172 dp and a null height gives MEDIUM's 96.
     */
    fun getSegmentHeightInDP(): Int {
        return when (getSegmentHeight()) {
            SegmentSize.SMALL -> 64
            SegmentSize.MEDIUM -> 96
            SegmentSize.LARGE -> 172
        }
    }

    fun getSegmentMinimumWidthInDP(): Int {
        return when (getSegmentMinimumWidth()) {
            SegmentSize.SMALL -> 50
            SegmentSize.MEDIUM -> 75
            SegmentSize.LARGE -> 135
        }
    }

    /**
     * When the field is null this returns a new list that is not stored, so anything added to it
     * is lost.
     */
    fun getSegmentItemViews(): MutableList<SegmentItemView> =
        segmentItemViews ?: ArrayList()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeEnum(segmentHeight)
            writeEnum(minimalWidth)
            writeList(segmentItemViews)
        }
    }

    constructor(inp: Parcel) {
        with(inp) {
            // Sizes are parcelled by enum name; a missing or unknown name falls back to MEDIUM.
            segmentHeight = readString()?.let { name ->
                SegmentSize::class.java.enumConstants?.firstOrNull { it.name == name }
            } ?: SegmentSize.MEDIUM
            minimalWidth = readString()?.let { name ->
                SegmentSize::class.java.enumConstants?.firstOrNull { it.name == name }
            } ?: SegmentSize.MEDIUM
            // Field initializers run before this constructor body, so the list returned here is
            // the instance's own list and readList appends into it.
            readList(getSegmentItemViews(), ItemView::class.java.classLoader)
        }
    }

    /**
     * Creates each instance through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    companion object CREATOR : Parcelable.Creator<SegmentedControl> {
        override fun createFromParcel(parcel: Parcel): SegmentedControl = SegmentedControl(parcel)

        override fun newArray(size: Int): Array<SegmentedControl?> = arrayOfNulls(size)
    }
}
