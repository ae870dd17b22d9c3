package app.di3;

import app.chartreport.ChartReportRepository;
import app.chartreport.ParameterDocumentViewModel;

/**
 * The chart data and the parameter documents a parameter screen works with, handed to its view
 * model together (built by ServiceFactory).
 */
public class ChartVariantView {
    private final ChartReportRepository chartReportRepository;
    private final ParameterDocumentViewModel parameterDocuments;

    public ChartVariantView(ChartReportRepository chartReportRepository, ParameterDocumentViewModel parameterDocuments) {
        this.chartReportRepository = chartReportRepository;
        this.parameterDocuments = parameterDocuments;
    }

    public ChartReportRepository getChartReportRepository() {
        return chartReportRepository;
    }

    public ParameterDocumentViewModel getParameterDocuments() {
        return parameterDocuments;
    }
}
