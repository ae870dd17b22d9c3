package com.zennetec.sdk.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import states.DownloadComplete
import states.DownloadError
import states.DownloadState
import states.DownloadStopped
import states.Downloading

/**
 * Syncs the copy kept for offline use with the instance (the user client and each of its
 * documents), and reports the progress of the sync as a [DownloadState].
 */
class OfflineRepository(
    private val sdk: ServiceNowSdk,
    private val client: OfflineClient
) {
    private val syncState = MutableLiveData<DownloadState>()
    private var sync: Disposable? = null
    private var lastSyncKey: String? = null

    fun getSyncState(): LiveData<DownloadState> = syncState

    /**
     * Downloads the user client and its documents and keeps them offline. Without [force], a copy
     * already synced under the same [syncKey] is kept and the sync succeeds at once.
     */
    fun syncInBackground(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit, force: Boolean, syncKey: String?) {
        if (!force && client.hasUserClient() && syncKey == lastSyncKey) {
            syncState.postValue(DownloadComplete)
            onSuccess()
            return
        }
        val api = sdk.dataManager
        if (api == null) {
            val error = IllegalStateException("No environment to sync with")
            syncState.postValue(DownloadError(error))
            onFailure(error)
            return
        }
        sync?.dispose()
        syncState.postValue(Downloading)
        sync = api.fetchUserClient()
            .flatMap { userClient: UserClientModel ->
                Observable.fromIterable(userClient.documentsMetadata.orEmpty().mapNotNull { it.id })
                    .concatMapCompletable { id ->
                        api.fetchDocumentJson(id, emptyList())
                            .doOnSuccess { client.storeDocument(id, it) }
                            .ignoreElement()
                    }
                    .toSingleDefault(userClient)
            }
            .doOnSuccess { userClient: UserClientModel -> client.storeUserClient(userClient) }
            .subscribeOn(Schedulers.io())
            .subscribe({ userClient: UserClientModel ->
                lastSyncKey = syncKey
                syncState.postValue(DownloadComplete)
                onSuccess()
            }, { error: Throwable ->
                syncState.postValue(DownloadError(error))
                onFailure(error)
            })
    }

    /** Continues a sync that has not completed; a kept copy counts as complete. */
    fun resumeSync() {
        if (sync?.isDisposed == false) {
            return
        }
        if (client.hasUserClient()) {
            syncState.postValue(DownloadComplete)
        } else {
            syncInBackground({}, {}, false, lastSyncKey)
        }
    }

    fun cancelSync(reason: String?) {
        sync?.dispose()
        sync = null
        syncState.postValue(DownloadStopped)
    }
}
