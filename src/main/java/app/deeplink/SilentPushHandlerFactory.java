/*
 * Dagger factory for a SilentPushHandler that needs no dependencies. create() hands out one shared
 * factory, while get() builds a new handler on every call.
 */
package app.deeplink;

import dagger.internal.Factory;

public final class SilentPushHandlerFactory implements Factory<SilentPushHandler> {

    /**
     * The nested holder class creates the shared INSTANCE only when create() first touches it.
     */
    private static final class InstanceHolder {

        private static final SilentPushHandlerFactory INSTANCE = new SilentPushHandlerFactory();
    }

    public static SilentPushHandlerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SilentPushHandler newInstance() {
        return new SilentPushHandler();
    }

    @Override
    public SilentPushHandler get() {
        return newInstance();
    }
}
