package com.zennetec.nowchat.repo

import android.content.SharedPreferences

/** Keeps the id of the chat session across app restarts, so the conversation can be resumed. */
class SessionInformationDao(private val preferences: SharedPreferences) {
    var sessionId: String?
        get() = preferences.getString(KEY_SESSION_ID, null)
        set(value) = preferences.edit().putString(KEY_SESSION_ID, value).apply()

    fun clear() = preferences.edit().remove(KEY_SESSION_ID).apply()

    private companion object {
        const val KEY_SESSION_ID = "chat_session_id"
    }
}
