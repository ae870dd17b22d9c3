/*
 * Orders by Choice.order. Each item must be a non-null Choice, or the cast throws.
 */
package com.zennetec.mobilesky.parameter.adapter

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice
import java.util.Comparator

class ChoiceOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Choice).order, (b as Choice).order)
}
