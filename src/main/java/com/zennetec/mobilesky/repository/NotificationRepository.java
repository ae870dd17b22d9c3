/*
 * Keeps stored push notifications and the system notification tray in step, using the database DAO
 * for records and NotificationManagerCompat for the tray. Deleting a record also cancels its tray
 * entry by the entity's notificationId. Resolving a redirection action turns it into a
 * DestinationFactory and cancels the matching tray entry once that Single ends. Lists are read as
 * LiveData straight from the DAO. Every failed resolve reports one shared Throwable, built once in
 * the constructor from a string resource.
 */
package com.zennetec.mobilesky.repository;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.zennetec.mobilesky.database.app.ActionModelAction;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.database.app.PushNotificationDao;
import com.zennetec.mobilesky.database.app.PushNotificationEntity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.utils.FirebaseTokenProvider;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.RedirectionActionModel;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.support.R;

import app.deeplink.MobileDeepLinkParser;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NotificationRepository {
    private PushNotificationDao notificationDao;
    private NotificationManagerCompat notificationManager;
    /**
     * One Throwable instance is reused for every failed resolve, so its stack trace always points
     * at the constructor, not at the failing call.
     */
    private Throwable notFoundError;

    /**
     * The DAO and the error message are read once here and kept for the life of the repository.
     */
    NotificationRepository(AppDatabase appDatabase, NotificationManagerCompat notificationManagerCompat, MobileDeepLinkParser mobileDeepLinkParser, Resources resources, FirebaseTokenProvider firebaseTokenProvider, LinkHandler linkHandler) {
        this.notificationDao = appDatabase.notificationDao();
        this.notificationManager = notificationManagerCompat;
        this.notFoundError = new Throwable(resources.getString(R.string.err_invalid_push_notification_alert_message));
    }

    /**
     * Returns a failed Single, so callers get the error through onError rather than as a thrown
     * exception.
     */
    private Single<DestinationFactory> errorResult() {
        return Single.error(this.notFoundError);
    }

    /**
     * Declared as throwing Throwable so it fits the Rx Action shape used by doFinally in
     * resolveRedirection.
     */
    private void cancelActionNotification(ActionModelAction actionModelAction) throws Throwable {
        cancelNotification(actionModelAction.getPushNotificationEntity());
    }

    /**
     * A null entity is ignored. Otherwise the tray entry whose id matches the entity's
     * notificationId is cancelled.
     */
    public void cancelNotification(PushNotificationEntity pushNotificationEntity) {
        if (pushNotificationEntity != null) {
            this.notificationManager.cancel(pushNotificationEntity.notificationId);
        }
    }

    /**
     * Fire-and-forget: the subscription is not kept, so a running clear cannot be disposed from
     * here.
     */
    @SuppressLint({"CheckResult"})
    public void clearNotifications() {
        // getAll emits the whole list once. Each entity is then emitted on its own and deleted on
        // the io scheduler, so every row is removed and every tray entry cancelled one by one.
        this.notificationDao.getAll().flatMapObservable(Observable::fromIterable).subscribeOn(Schedulers.io()).subscribe(this::deleteNotification);
    }

    /**
     * The row is deleted before the tray entry is cancelled. Both run on the calling thread, which
     * is io when called from clearNotifications.
     */
    public void deleteNotification(PushNotificationEntity pushNotificationEntity) {
        this.notificationDao.delete(pushNotificationEntity);
        cancelNotification(pushNotificationEntity);
    }

    /**
     * Fails with notFoundError when the action model is not a RedirectionActionModel (a null model
     * also fails the instanceof test) or has no redirection. DestinationFactory.create runs right
     * away, when this method is called, not on subscribe. The tray entry is cancelled in
     * doFinally, after success, error or dispose.
     */
    public Single<DestinationFactory> resolveRedirection(final ActionModelAction actionModelAction) {
        ActionModel actionModel = actionModelAction.getActionModel();
        if (!(actionModel instanceof RedirectionActionModel)) {
            return errorResult();
        }
        Redirection redirection = ((RedirectionActionModel) actionModel).getRedirection();
        if (redirection == null) {
            return errorResult();
        }
        return Single.<DestinationFactory>just(DestinationFactory.create(redirection)).doFinally(() -> cancelActionNotification(actionModelAction));
    }

    /**
     * includeRead true observes every row. False observes only the unread ones.
     */
    public LiveData<List<PushNotificationEntity>> getNotifications(boolean includeRead) {
        if (includeRead) {
            return this.notificationDao.observeAll();
        }
        return this.notificationDao.observeUnread();
    }

    /**
     * Changes the caller's entity in place before writing it, so the caller's copy also shows it
     * as read.
     */
    public void markAsRead(PushNotificationEntity pushNotificationEntity) {
        pushNotificationEntity.isUnread = false;
        updateNotification(pushNotificationEntity);
    }

    /**
     * Returns the DAO's update result narrowed to int. The write runs on the calling thread.
     */
    public int updateNotification(PushNotificationEntity pushNotificationEntity) {
        return (int) this.notificationDao.update(pushNotificationEntity);
    }

    /**
     * distinctUntilChanged drops an emission whose list equals the previous one, so a write that
     * changes no row does not notify observers again.
     */
    public LiveData<List<PushNotificationEntity>> observeNotifications() {
        return Transformations.distinctUntilChanged(this.notificationDao.observeAll());
    }
}
