package data;

import javax.inject.Inject;

/** Data source injected into the deep-link base activity. */
public class DataSource {
    @Inject
    public DataSource() {
    }
}
