/*
 * This is the subclass Sign.Deserializer builds when Type is SIGNATURE. Its type is fixed, and it
 * adds TypedNameFieldId.
 */
package com.zennetec.sdk.rest.models.general.signature

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class Signature(
    @SerializedName("TypedNameFieldId")
    val typedNameFieldId: String? = null
) : Sign(SignType.SIGNATURE)
