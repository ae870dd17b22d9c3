package com.zennetec.mobilesky.ui.error

import androidx.annotation.StringRes

/**
 * An error shown to the user: a message and, when [hasDetails], the technical details the user can
 * open (title, message, cause and stack trace).
 */
data class DetailedError(
    @StringRes val messageRes: Int,
    val hasDetails: Boolean = false,
    val title: String = "",
    val message: String = "",
    val cause: String? = null,
    val stackTrace: Array<StackTraceElement>? = null,
)
