package com.zennetec.sdk.rest.bodies

import serialization.EnumLabel

/**
 * Wraps a single PreferenceRequest under the label preference.
 */
class NotificationSettingsUpdateIndividualRequest(
    @EnumLabel("preference")
    var preference: PreferenceRequest
)
