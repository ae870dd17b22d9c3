/*
 * Publishes a Boolean loading state driven by sync events: a reset posts true, and syncAll posts
 * false and completes at once. Other events leave the state unchanged.
 */
package app.chart.ui

import app.livedata.ObservableState
import be.SyncCallback
import io.reactivex.rxjava3.core.Completable

class LoadingStateHolder {
    private val liveData = ObservableState<Boolean>()

    fun getLoadingLiveData(): ObservableState<Boolean> {
        return liveData
    }

    val callback = object : SyncCallback {
        override fun onStateChanged(enabled: Boolean) {}

        // postValue delivers on the main thread later, so observers may see only the last of
        // several quick posts.
        override fun onReset() {
            getLoadingLiveData().postValue(true)
        }

        override fun syncAll(force: Boolean): Completable {
            getLoadingLiveData().postValue(false)
            return Completable.complete()
        }

        override fun onSessionEnd() {}

        override fun onStart() {

        }

        override fun onLogout(message: String?, wasLoggedOut: Boolean, postMessageJs: String?, notificationId: String?, value: String?) {

        }
    }
}
