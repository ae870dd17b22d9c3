package chartreport;

import javax.inject.Inject;

/** Chart report settings given (by provider) to the file-chooser favorites view model. */
public class ChartReportSettings {
    @Inject
    public ChartReportSettings() {
    }
}
