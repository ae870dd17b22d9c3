/*
 * Factory for RxJavaPluginsWrapper that keeps one shared factory in a lazily loaded holder class
 * and builds a new wrapper on every get or newHelper call.
 */
package app.injection;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<RxJavaPluginsWrapper> {
    private static final class InstanceHolder {
        private static final HelperFactory INSTANCE = new HelperFactory();
    }

    @Override
    public RxJavaPluginsWrapper get() {
        return newHelper();
    }

    public static HelperFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static RxJavaPluginsWrapper newHelper() {
        return new RxJavaPluginsWrapper();
    }
}
