/*
 * Builds a new ChartVariantView on each get() call from a ChartReportRepository and a
 * ParameterDocumentViewModel. The constructor and create only store both providers. get() resolves
 * them, repository first, and passes the results to provideInstance, which runs the view's
 * two-argument constructor.
 */
package app.di3;

import app.chartreport.ChartReportRepository;
import app.chartreport.ParameterDocumentViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation for the provider factory.
 */
public final class ServiceFactory implements Factory<ChartVariantView> {
    private final Provider<ChartReportRepository> chartReportRepositoryProvider;

    private final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider;

    /**
     * Both providers are kept unresolved; nothing is fetched until get() runs.
     */
    public ServiceFactory(final Provider<ChartReportRepository> chartReportRepositoryProvider, final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider) {
        this.chartReportRepositoryProvider = chartReportRepositoryProvider;
        this.parameterDocumentViewModelProvider = parameterDocumentViewModelProvider;
    }

    public static ServiceFactory create(final Provider<ChartReportRepository> chartReportRepositoryProvider, final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider) {
        return new ServiceFactory(chartReportRepositoryProvider, parameterDocumentViewModelProvider);
    }

    /**
     * Takes already resolved values, so a caller holding both objects can build the view without
     * any providers.
     */
    public static ChartVariantView provideInstance(final ChartReportRepository chartReportRepository, final ParameterDocumentViewModel parameterDocumentViewModel) {
        return new ChartVariantView(chartReportRepository, parameterDocumentViewModel);
    }

    @Override
    public ChartVariantView get() {
        // Each call resolves both providers again and returns a fresh instance, with no caching
        // here.
        return provideInstance(chartReportRepositoryProvider.get(), parameterDocumentViewModelProvider.get());
    }
}
