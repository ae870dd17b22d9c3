package com.zennetec.nowchat.utilities

import android.content.SharedPreferences
import com.squareup.moshi.Moshi

/** The chat's stored preferences; values that are objects are kept as Moshi JSON. */
class BaseSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi,
)
