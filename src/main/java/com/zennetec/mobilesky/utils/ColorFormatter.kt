package com.zennetec.mobilesky.utils

/**
 * Converts an Android RGB color integer (e.g., [android.graphics.Color.WHITE]) to a hex string (e.g., #FFFFFF for white).
 * The alpha channel is ignored.
 *
 * @param color The color value, e.g. from [android.content.Context.getColor]
 * @return Hex string in the format "#RRGGBB"
 */
fun toHexColor(color: Int): String {
    // Mask off the alpha channel to ensure only RGB is considered
    val hex = String.format("#%06X", (0xFFFFFF and color))
    // Example: 0xFF0000FF masks to 0x0000FF, and %06X zero-pads it to "#0000FF".
    return hex
}
