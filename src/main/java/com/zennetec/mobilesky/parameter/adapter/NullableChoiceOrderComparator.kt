/*
 * Orders by Choice.order and allows null items or orders, which compareValues sorts before any
 * value.
 */
package com.zennetec.mobilesky.parameter.adapter

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice
import java.util.Comparator

class NullableChoiceOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Choice?)?.order, (b as Choice?)?.order)
}
