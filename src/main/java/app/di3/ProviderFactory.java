/*
 * Builds a new ParameterPerformanceTracker on each get() call, resolving the
 * PerformanceTraceRepository provider at that moment. provideInstance lets a caller build one from
 * a repository it has already resolved.
 */
package app.di3;

import dagger.internal.Factory;

import app.features.PerformanceTraceRepository;

import javax.inject.Provider;

/**
 * Implementation for the provider factory.
 */
public final class ProviderFactory implements Factory<ParameterPerformanceTracker> {
    private final Provider<PerformanceTraceRepository> provider;

    public ProviderFactory(final Provider<PerformanceTraceRepository> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(final Provider<PerformanceTraceRepository> provider) {
        return new ProviderFactory(provider);
    }

    public static ParameterPerformanceTracker provideInstance(PerformanceTraceRepository repository) {
        return new ParameterPerformanceTracker(repository);
    }

    @Override
    public ParameterPerformanceTracker get() {
        // The repository provider is resolved on every call, never cached by this factory.
        return provideInstance(provider.get());
    }
}
