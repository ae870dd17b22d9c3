package validation

/** Whether an instance lets this app sign in, and the message to show when it does not. */
data class PreAuthResult(val isValid: Boolean, val message: String? = null)
