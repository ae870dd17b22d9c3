package app.di3;

import chartreport.ChartDataRepository;
import app.chartreport.ParameterDocumentViewModel;

import dg.e_2;

import ph.a_2;

/**
 * Implementation for the provider factory.
 */
public final class ServiceFactory implements e_2<ChartVariantView> {
    private final a_2<ChartDataRepository> firstProvider;

    private final a_2<ParameterDocumentViewModel> secondProvider;

    public ServiceFactory(final a_2<ChartDataRepository> firstProvider, final a_2<ParameterDocumentViewModel> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ServiceFactory create(final a_2<ChartDataRepository> firstProvider, final a_2<ParameterDocumentViewModel> secondProvider) {
        return new ServiceFactory(firstProvider, secondProvider);
    }

    /**
     * Argument order matches the ChartVariantView constructor: repository first, then the document
     * view model.
     */
    public static ChartVariantView provideInstance(final ChartDataRepository first, final ParameterDocumentViewModel second) {
        return new ChartVariantView(first, second);
    }

    @Override
    public ChartVariantView get() {
        // Both providers are resolved on every call, so each get() returns a new ChartVariantView.
        return provideInstance(firstProvider.get(), secondProvider.get());
    }
}
