@file:JvmName("DisplayExtensions")

package com.zennetec.nowchat.utilities

import android.content.res.Resources

/** This length in pixels, in density-independent pixels. */
fun Int.getDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()
