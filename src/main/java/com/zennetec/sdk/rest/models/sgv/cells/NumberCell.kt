package com.zennetec.sdk.rest.models.sgv.cells

import android.content.Context

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import java.text.NumberFormat
import java.util.Locale

import kotlinx.parcelize.Parcelize

/**
 * A number cell, shown in the locale the app sets on it.
 */
@Parcelize
class NumberCell : TextValueCell() {
    @Transient
    var localeLanguageCode: String? = null

    @Transient
    var localeCountryCode: String? = null

    /**
     * A value that is not a number is shown as it is.
     */
    override fun getText(context: Context): CharSequence {
        val number = value?.toDoubleOrNull() ?: return super.getText(context)
        val locale = localeLanguageCode?.let { Locale(it, localeCountryCode.orEmpty()) } ?: Locale.getDefault()
        return NumberFormat.getInstance(locale).format(number)
    }

    private companion object : DocumentParceler<NumberCell>(NumberCell::class.java)
}
