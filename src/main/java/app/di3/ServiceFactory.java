package app.di3;

import app.chartreport.ChartReportRepository;
import app.chartreport.ParameterDocumentViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation for the provider factory.
 */
public final class ServiceFactory implements Factory<ChartVariantView> {
    private final Provider<ChartReportRepository> firstProvider;

    private final Provider<ParameterDocumentViewModel> secondProvider;

    public ServiceFactory(final Provider<ChartReportRepository> firstProvider, final Provider<ParameterDocumentViewModel> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ServiceFactory create(final Provider<ChartReportRepository> firstProvider, final Provider<ParameterDocumentViewModel> secondProvider) {
        return new ServiceFactory(firstProvider, secondProvider);
    }

    /**
     * Argument order matches the ChartVariantView constructor: repository first, then the document
     * view model.
     */
    public static ChartVariantView provideInstance(final ChartReportRepository first, final ParameterDocumentViewModel second) {
        return new ChartVariantView(first, second);
    }

    @Override
    public ChartVariantView get() {
        // Both providers are resolved on every call, so each get() returns a new ChartVariantView.
        return provideInstance(firstProvider.get(), secondProvider.get());
    }
}
