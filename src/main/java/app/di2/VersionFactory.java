/*
 * Supplies the integer returned by the held AppModule's getVersionCode.
 */
package app.di2;

import dagger.internal.Factory;

public final class VersionFactory implements Factory<Integer> {

    private final AppModule component;

    public VersionFactory(AppModule component) {
        this.component = component;
    }

    public static VersionFactory create(AppModule component) {
        return new VersionFactory(component);
    }

    /**
     * Returns a primitive int, so no null can arise.
     */
    public static int provideVersion(AppModule instance) {
        return instance.getVersionCode();
    }

    @Override
    public Integer get() {
        // The int is autoboxed to Integer to fit Factory<Integer>.
        return provideVersion(this.component);
    }
}
