package app.di3;

import dg.e_2;

import performance.PerformanceTraceRepository;

import ph.a_2;

/**
 * Implementation for the provider factory.
 */
public final class ProviderFactory implements e_2<Controller> {
    private final a_2<PerformanceTraceRepository> provider;

    public ProviderFactory(final a_2<PerformanceTraceRepository> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(final a_2<PerformanceTraceRepository> provider) {
        return new ProviderFactory(provider);
    }

    /**
     * Static, so a caller that already holds a repository can build a Controller without this
     * factory.
     */
    public static Controller provideInstance(PerformanceTraceRepository repository) {
        return new Controller(repository);
    }

    @Override
    public Controller get() {
        // The provider is asked again on every call, and each call builds a new Controller.
        return provideInstance(provider.get());
    }
}
