package com.zennetec.mobilesky.repository;

import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.utils.FirebaseTokenProvider;
import com.zennetec.mobilesky.utils.LinkHandler;

import app.deeplink.MobileDeepLinkParser;

/**
 * Builds a NotificationRepository from providers resolved at each get call.
 */
public final class NotificationRepositoryFactory implements dg.e_2<NotificationRepository> {
    private final ph.a_2<AppDatabase> databaseProvider;
    private final ph.a_2<LinkHandler> linkHandlerProvider;
    private final ph.a_2<NotificationManagerCompat> notificationManagerProvider;
    private final ph.a_2<FirebaseTokenProvider> firebaseTokenProviderProvider;
    private final ph.a_2<Resources> resourcesProvider;
    private final ph.a_2<MobileDeepLinkParser> utilProvider;

    public NotificationRepositoryFactory(ph.a_2<AppDatabase> provider, ph.a_2<NotificationManagerCompat> provider2, ph.a_2<MobileDeepLinkParser> provider3, ph.a_2<Resources> provider4, ph.a_2<FirebaseTokenProvider> provider5, ph.a_2<LinkHandler> provider6) {
        this.databaseProvider = provider;
        this.notificationManagerProvider = provider2;
        this.utilProvider = provider3;
        this.resourcesProvider = provider4;
        this.firebaseTokenProviderProvider = provider5;
        this.linkHandlerProvider = provider6;
    }

    public static NotificationRepositoryFactory create(ph.a_2<AppDatabase> provider, ph.a_2<NotificationManagerCompat> provider2, ph.a_2<MobileDeepLinkParser> provider3, ph.a_2<Resources> provider4, ph.a_2<FirebaseTokenProvider> provider5, ph.a_2<LinkHandler> provider6) {
        return new NotificationRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The argument order must match the NotificationRepository constructor. All six dependencies
     * are passed as instances.
     */
    public static NotificationRepository newInstance(AppDatabase appDatabase, NotificationManagerCompat notificationManagerCompat, MobileDeepLinkParser mobileDeepLinkParser, Resources resources, FirebaseTokenProvider firebaseTokenProvider, LinkHandler linkHandler) {
        return new NotificationRepository(appDatabase, notificationManagerCompat, mobileDeepLinkParser, resources, firebaseTokenProvider, linkHandler);
    }

    /**
     * Each call resolves every provider and builds a new repository. That repository reads its
     * error string from Resources at construction.
     */
    @Override
    public NotificationRepository get() {
        return newInstance(this.databaseProvider.get(), this.notificationManagerProvider.get(), this.utilProvider.get(), this.resourcesProvider.get(), this.firebaseTokenProviderProvider.get(), this.linkHandlerProvider.get());
    }
}
