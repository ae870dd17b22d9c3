/*
 * Shared factory instance, loaded lazily through its holder class, that returns a new ToggleState
 * with enabled false from every get or newToggleState call.
 */
package app.injection;

import dagger.internal.Factory;

public final class ToggleStateFactory implements Factory<ToggleState> {
    private static final class InstanceHolder {
        private static final ToggleStateFactory INSTANCE = new ToggleStateFactory();
    }

    @Override
    public ToggleState get() {
        return newToggleState();
    }

    public static ToggleStateFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ToggleState newToggleState() {
        return new ToggleState();
    }
}
