/*
 * The JsonAdapter annotation makes Gson read every Sign through Deserializer. Deserializer peeks
 * at Type, then builds either a plain Sign or a Signature from the whole object. Sign is open so
 * that Signature can extend it.
 */
package com.zennetec.sdk.rest.models.general.signature

import android.os.Parcelable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

import kotlinx.parcelize.Parcelize

/**
 * What a write-back asks of the user before it runs. A SIGNATURE sign is read as a [Signature].
 */
@Parcelize
@JsonAdapter(Sign.Deserializer::class)
open class Sign(
    @SerializedName("Type")
    val type: SignType? = null
) : Parcelable {

    class Deserializer : JsonDeserializer<Sign> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Sign {
            // A missing Type key gives a null element, which reads as null and yields Sign(null).
            // JSON that is not an object makes asJsonObject throw.
            val type = context.deserialize<SignType?>(json.asJsonObject.get("Type"), SignType::class.java)
            return if (type == SignType.SIGNATURE) context.deserialize(json, Signature::class.java) else Sign(type)
        }
    }
}
