package exporting;

import javax.inject.Inject;

/** Report export settings given to the file-chooser favorites view model. */
public class ExportConfig {
    @Inject
    public ExportConfig() {
    }
}
