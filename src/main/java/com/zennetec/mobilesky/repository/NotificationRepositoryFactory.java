/*
 * Dagger factory that builds a new NotificationRepository on each get(). It holds six providers
 * and resolves each one at get() time, not when the factory is built. create() wraps the providers
 * into a factory. newInstance() builds a repository directly from values and can reach the
 * package-private repository constructor because both classes share a package.
 */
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
 * No instance is cached here, so each get() returns a separate repository with its own DAO
 * reference and error Throwable.
 */
public final class NotificationRepositoryFactory implements Factory<NotificationRepository> {
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<FirebaseTokenProvider> firebaseTokenProviderProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<MobileDeepLinkParser> deepLinkParserProvider;

    /**
     * Only stores the providers. No provider is resolved until get().
     */
    public NotificationRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<Resources> resourcesProvider, Provider<FirebaseTokenProvider> firebaseTokenProviderProvider, Provider<LinkHandler> linkHandlerProvider) {
        this.databaseProvider = databaseProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.deepLinkParserProvider = deepLinkParserProvider;
        this.resourcesProvider = resourcesProvider;
        this.firebaseTokenProviderProvider = firebaseTokenProviderProvider;
        this.linkHandlerProvider = linkHandlerProvider;
    }

    /**
     * Static entry point equal to calling the constructor.
     */
    public static NotificationRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<Resources> resourcesProvider, Provider<FirebaseTokenProvider> firebaseTokenProviderProvider, Provider<LinkHandler> linkHandlerProvider) {
        return new NotificationRepositoryFactory(databaseProvider, notificationManagerProvider, deepLinkParserProvider, resourcesProvider, firebaseTokenProviderProvider, linkHandlerProvider);
    }

    /**
     * Argument order must match the NotificationRepository constructor exactly. Several parameters
     * have distinct types, so a swap among them would not compile.
     */
    public static NotificationRepository newInstance(AppDatabase appDatabase, NotificationManagerCompat notificationManagerCompat, MobileDeepLinkParser mobileDeepLinkParser, Resources resources, FirebaseTokenProvider firebaseTokenProvider, LinkHandler linkHandler) {
        return new NotificationRepository(appDatabase, notificationManagerCompat, mobileDeepLinkParser, resources, firebaseTokenProvider, linkHandler);
    }

    @Override
    public NotificationRepository get() {
        // Providers are passed in constructor parameter order, which differs from the field
        // declaration order above.
        return newInstance(this.databaseProvider.get(), this.notificationManagerProvider.get(), this.deepLinkParserProvider.get(), this.resourcesProvider.get(), this.firebaseTokenProviderProvider.get(), this.linkHandlerProvider.get());
    }
}
