package com.zennetec.nowchat.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennetec.nowchat.network.SessionContext

/** Keeps the chat session's [SessionContext] and tells observers of each change. */
class SessionContextDao {
    private var context = SessionContext()
    private val liveData = MutableLiveData(context.copy())

    @Synchronized
    fun get(): SessionContext = context.copy()

    /** Changes the session context in place and publishes the result. */
    @Synchronized
    fun applyUpdate(update: SessionContext.() -> Unit) {
        context.update()
        liveData.postValue(context.copy())
    }

    fun observe(): LiveData<SessionContext> = liveData

    @Synchronized
    fun reset() {
        context = SessionContext()
        liveData.postValue(context.copy())
    }
}
