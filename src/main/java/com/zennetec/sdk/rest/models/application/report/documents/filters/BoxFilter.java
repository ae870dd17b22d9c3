/*
 * A filter kind that adds nothing beyond FiltersModel's fields.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters;

public class BoxFilter extends FiltersModel {
}
