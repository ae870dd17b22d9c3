/*
 * Turns the server's fixed-format date and time strings into the device locale's own formats,
 * returning null when a string does not match. Epoch millis need no parsing and go straight to a
 * medium date with a short time.
 */
package com.zennetec.nowchat.helpers

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows the server's dates and times ("yyyy-MM-dd", "HH:mm:ss", epoch millis) in the user's format. */
class DateFormatUtils {
    /**
     * Each call builds its own SimpleDateFormat, since those instances are not thread-safe to
     * share.
     */
    private fun reformat(value: String, serverPattern: String, clientFormat: DateFormat): String? =
        try {
            // Locale.US fixes how the server pattern is parsed; only the output follows the device
            // locale.
            SimpleDateFormat(serverPattern, Locale.US).parse(value)?.let { clientFormat.format(it) }
        } catch (e: ParseException) {
            // Input that doesn't fit the pattern, such as "noon" for "HH:mm:ss", ends here as
            // null.
            null
        }

    fun formatServerDateToClientDate(date: String): String? =
        reformat(date, "yyyy-MM-dd", DateFormat.getDateInstance(DateFormat.MEDIUM))

    fun formatServerTimeToClientTime(time: String): String? =
        reformat(time, "HH:mm:ss", DateFormat.getTimeInstance(DateFormat.SHORT))

    fun formatServerDateTimeToClientDateTime(epochMillis: Long): String? =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(epochMillis))
}
