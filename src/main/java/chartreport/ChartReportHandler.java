package chartreport;

import javax.inject.Inject;

/** Chart report handler given to the file-chooser favorites view model. */
public class ChartReportHandler {
    @Inject
    public ChartReportHandler() {
    }
}
