package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

/**
 * Input or variable values of a parameter document, by name.
 */
class ParameterDataValueMap : HashMap<String, Any?> {
    constructor() : super()

    constructor(values: Map<String, Any?>) : super(values)
}
