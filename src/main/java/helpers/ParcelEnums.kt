package helpers

import android.os.Parcel

/**
 * Writes an enum constant as its name; null stays null.
 */
fun Parcel.writeEnum(value: Enum<*>?) {
    writeString(value?.name)
}
