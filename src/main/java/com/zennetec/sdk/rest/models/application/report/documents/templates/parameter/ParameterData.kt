/*
 * Holds a parameter document's id, its input and variable values by name, and a writeback flag.
 * prepareForWritebackAction builds the copy to send: it turns each reference input's selection
 * into one comma-joined string and sets the flag to true. In parcels the companion Parceler writes
 * the whole object as one Gson JSON string and reads it back.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * The values of a parameter document. It travels in a parcel as its JSON.
 */
@Parcelize
data class ParameterData(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("InputValues")
    var inputValues: Map<String, Any?>? = null,
    @SerializedName("VariableValues")
    var variableValues: Map<String, Any?>? = null,
    @SerializedName("ReadyForWriteback")
    private var readyForWriteback: Boolean? = null
) : Parcelable {

    fun isReadyForWriteback(): Boolean? = readyForWriteback

    fun setReadyForWriteback(readyForWriteback: Boolean?) {
        this.readyForWriteback = readyForWriteback
    }

    /**
     * A copy ready to send: reference inputs carry their selected values, comma separated.
     */
    fun prepareForWritebackAction(inputs: List<Input?>?): ParameterData {
        // Only REFERENCE inputs count; null inputs and inputs without a name are dropped.
        val referenceNames = inputs.orEmpty().filter { it?.type == InputType.REFERENCE }.mapNotNull { it?.name }
        val values = inputValues?.mapValues { (name, value) ->
            if (name in referenceNames) {
                // A selection list becomes its values joined by commas, so values a and b give
                // a,b, and a null value adds nothing between its commas. Any value that is not a
                // selection list is kept as it is.
                value.asReferenceListSelectionList()?.joinToString(",") { it.value.orEmpty() } ?: value
            } else {
                value
            }
        }
        // This object is left unchanged; the copy shares the variable values map with it.
        return copy(inputValues = values, readyForWriteback = true)
    }

    companion object : Parceler<ParameterData> {
        @JvmField
        val gson = Gson()

        /**
         * Gson reads the JSON written below back into a new object; numbers inside the value maps
         * come back as Double.
         */
        override fun create(parcel: Parcel): ParameterData = gson.fromJson(parcel.readString(), ParameterData::class.java)

        override fun ParameterData.write(parcel: Parcel, flags: Int) {
            parcel.writeString(gson.toJson(this))
        }
    }
}
