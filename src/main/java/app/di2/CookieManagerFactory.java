/*
 * Provides a CookieManager from the held AppModule's getCookieManager, which takes no inputs, so
 * this factory holds no providers.
 */
package app.di2;

import android.webkit.CookieManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory implements Factory<CookieManager> {

    private final AppModule component;

    public CookieManagerFactory(AppModule component) {
        this.component = component;
    }

    public static CookieManagerFactory create(AppModule component) {
        return new CookieManagerFactory(component);
    }

    public static CookieManager provideCookieManager(AppModule instance) {
        // A null CookieManager throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(
                instance.getCookieManager()
        );
    }

    @Override
    public CookieManager get() {
        // This runs on every request, and any reuse of one CookieManager depends on
        // getCookieManager itself.
        return provideCookieManager(this.component);
    }
}
