/*
 * Maps the variant from AppVariant.resolveVariant() onto the analytics app type, reporting
 * FULFILLER as AGENT and REQUESTOR as MOBILE.
 */
@file:JvmName("AppTypeMapper")

package com.zennetec.mobilesky.utils

import com.zennetec.sdk.analytics.AnalyticsTracker

fun AppVariant.toAnalyticsAppType(): AnalyticsTracker.AppType =
    when (AppVariant.resolveVariant()) {
        // A null variant falls back to NONE, and so does any variant not listed below.
        null -> AnalyticsTracker.AppType.NONE
        AppVariant.FULFILLER -> AnalyticsTracker.AppType.AGENT
        AppVariant.REQUESTOR -> AnalyticsTracker.AppType.MOBILE
        AppVariant.ONBOARDING -> AnalyticsTracker.AppType.ONBOARDING
        AppVariant.SUPPORT -> AnalyticsTracker.AppType.SUPPORT
        AppVariant.WHITELABEL -> AnalyticsTracker.AppType.WHITELABEL
        else -> AnalyticsTracker.AppType.NONE
    }
