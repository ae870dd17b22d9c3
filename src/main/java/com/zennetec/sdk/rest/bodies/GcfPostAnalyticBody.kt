package com.zennetec.sdk.rest.bodies

import serialization.EnumLabel

/**
 * instrumentationEvent and gcfSampleMap are var, so one body can be changed after construction.
 * gcfSampleMap is a String, not a map.
 */
data class GcfPostAnalyticBody(
    @EnumLabel("category")
    val category: String,

    @EnumLabel("instrumentationPoint")
    val instrumentationPoint: String,

    @EnumLabel("instrumentationEvent")
    var instrumentationEvent: String,

    @EnumLabel("gcfSampleMap")
    var gcfSampleMap: String
)
