/*
 * Returns a choice's label, or an empty string for null, non-Choice or unlabeled values.
 */
package com.zennetec.mobilesky.parameter.adapter

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice

internal object ChoiceLabelFunction : Function1<Any?, CharSequence> {
    override fun invoke(choice: Any?): CharSequence = (choice as? Choice)?.label ?: ""
}
