/*
 * A filter kind with no fields beyond FiltersModel's.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters;

public class DurationFilter extends FiltersModel {
}
