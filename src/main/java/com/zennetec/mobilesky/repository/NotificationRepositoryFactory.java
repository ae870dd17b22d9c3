package com.zennetec.mobilesky.repository;

import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.utils.FirebaseTokenProvider;
import com.zennetec.mobilesky.utils.LinkHandler;

import app.deeplink.MobileDeepLinkParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a NotificationRepository from providers resolved at each get call.
 */
public final class NotificationRepositoryFactory implements Factory<NotificationRepository> {
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<FirebaseTokenProvider> firebaseTokenProviderProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<MobileDeepLinkParser> utilProvider;

    public NotificationRepositoryFactory(Provider<AppDatabase> provider, Provider<NotificationManagerCompat> provider2, Provider<MobileDeepLinkParser> provider3, Provider<Resources> provider4, Provider<FirebaseTokenProvider> provider5, Provider<LinkHandler> provider6) {
        this.databaseProvider = provider;
        this.notificationManagerProvider = provider2;
        this.utilProvider = provider3;
        this.resourcesProvider = provider4;
        this.firebaseTokenProviderProvider = provider5;
        this.linkHandlerProvider = provider6;
    }

    public static NotificationRepositoryFactory create(Provider<AppDatabase> provider, Provider<NotificationManagerCompat> provider2, Provider<MobileDeepLinkParser> provider3, Provider<Resources> provider4, Provider<FirebaseTokenProvider> provider5, Provider<LinkHandler> provider6) {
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
