/*
 * Wraps the result report of a chart request and decodes it from Base64-encoded UTF-8 JSON using
 * the caller's Gson.
 */
package com.zennetec.sdk.rest.models.clp.chart

import android.util.Base64

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

public class ChartReportResponse(
    @field:SerializedName("result") val report: ChartReportModel?
) {
    public companion object {
        fun fromBase64Json(b64: String, gson: Gson): ChartReportResponse? {
            val binary = Base64.decode(b64, Base64.DEFAULT)
            // Only JSON parsing failures return null; a malformed Base64 string throws from decode
            // above.
            return try {
                gson.fromJson(String(binary, Charsets.UTF_8), ChartReportResponse::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
