/*
 * Returns a reference selection's display value as text, and an empty string when that value is
 * null.
 */
package com.zennetec.mobilesky.parameter.adapter

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection

internal object ReferenceDisplayValueFunction : Function1<ReferenceListSelection, CharSequence> {
    override fun invoke(item: ReferenceListSelection): CharSequence = item.displayValue ?: ""
}
