/*
 * Gson maps "single_score" to SingleScore and "Unknown" to Unknown.
 */
package com.zennetec.sdk.rest.models.clp.chart

import com.google.gson.annotations.SerializedName

enum class ScoreType {
    @SerializedName("single_score")
    SingleScore,
    Unknown
}
