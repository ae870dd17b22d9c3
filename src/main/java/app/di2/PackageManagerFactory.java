/*
 * Provides a PackageManager by resolving a Context from its provider and asking the held
 * AppModule's getPackageManager for it. A null result throws NullPointerException, so consumers
 * never receive a missing PackageManager.
 */
package app.di2;

import android.content.Context;
import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager> {

    private final AppModule component;
    private final Provider<Context> contextProvider;

    public PackageManagerFactory(AppModule component, Provider<Context> contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }

    public static PackageManagerFactory create(AppModule component, Provider<Context> contextProvider) {
        return new PackageManagerFactory(component, contextProvider);
    }

    /**
     * Code that already has a module and a Context can call this directly; it performs the same
     * lookup and check as get().
     */
    public static PackageManager providePackageManager(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(
                instance.getPackageManager(context)
        );
    }

    @Override
    public PackageManager get() {
        // The Context is resolved on each call rather than captured at construction.
        return providePackageManager(this.component, this.contextProvider.get());
    }
}
