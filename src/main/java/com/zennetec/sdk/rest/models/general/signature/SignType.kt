/*
 * The JSON must use these exact names. SIGNATURE makes Sign.Deserializer read a Signature.
 */
package com.zennetec.sdk.rest.models.general.signature

enum class SignType {
    SIGNATURE,
    CREDENTIALS
}
