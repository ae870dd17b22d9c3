package com.zennetec.nowchat

import timber.log.Timber

/** The chat module's log, tagged "NowChat". */
object NowChatLog {
    private const val TAG = "NowChat"

    fun d(message: String) = Timber.tag(TAG).d(message)

    fun e(message: String) = Timber.tag(TAG).e(message)
}
