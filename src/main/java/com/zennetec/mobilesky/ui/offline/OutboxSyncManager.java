/*
 * Sends each outbox item to the instance in order through the SDK's data manager and removes it
 * from the offline queue once its send completes. Work runs on the IO scheduler, and results come
 * back on the main thread. There they are posted to one shared ObservableState and passed to the
 * listener. A missing data manager fails the sync at once as a request failure.
 */
package com.zennetec.mobilesky.ui.offline;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineQueue;
import com.zennetec.sdk.offline.OutboxItem;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.livedata.ObservableState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Sends the outbox to the instance, one item after the other, and tells the screen that asked how
 * it went. An item the instance took leaves the outbox; the first failure stops the sync.
 */
public class OutboxSyncManager {
    private final ServiceNowSdk sdk;
    /**
     * One state object serves every sync, so observers see the result of whichever sync ended
     * last.
     */
    private final ObservableState<SyncResult> syncResultLiveData = new ObservableState<>();

    @Inject
    public OutboxSyncManager(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    public ObservableState<SyncResult> getSyncResultLiveData() {
        return syncResultLiveData;
    }

    public Single<Integer> getOutboxCount() {
        // The count is read when the Single is subscribed, not when it is created.
        return Single.fromCallable(() -> items().size());
    }

    public void startSync(BaseSyncDialog.SyncDialogListener listener, FragmentActivity activity) {
        // The host is null when the activity is not an AppCompatActivity, and then onSyncCompleted
        // is skipped.
        AppCompatActivity host = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        OfflineQueue queue = sdk.getOfflineQueue();
        ServerPropertiesApi api = sdk.getDataManager();
        listener.onSyncStarted();
        Completable sync = api == null
                ? Completable.error(new IOException("No environment to sync with"))
                : Observable.fromIterable(items())
                        .concatMapCompletable(item -> api.sendOutboxItem(item).doOnComplete(() -> queue.remove(item)));
        sync.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    syncResultLiveData.setValue(new SyncResult(SyncResult.SyncResultCode.SUCCESS));
                    if (host != null) {
                        listener.onSyncCompleted(host);
                    }
                    listener.showSyncSuccessSnackbar(host);
                }, error -> {
                    // An IOException, including the one for a missing data manager, gives
                    // REQUEST_FAILED; any other error gives ERROR.
                    SyncResult result = new SyncResult(error instanceof IOException
                            ? SyncResult.SyncResultCode.REQUEST_FAILED
                            : SyncResult.SyncResultCode.ERROR);
                    syncResultLiveData.setValue(result);
                    listener.onSyncResult(host, result);
                });
    }

    private List<OutboxItem> items() {
        OfflineQueue queue = sdk.getOfflineQueue();
        return queue == null ? Collections.emptyList() : queue.getItems();
    }
}
