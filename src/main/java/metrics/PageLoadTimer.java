package metrics;

import javax.inject.Inject;

import logging.Logger;

/** Records how long a web page took to load, by the page's template URL. */
public class PageLoadTimer {
    @Inject
    public PageLoadTimer() {
    }

    public void record(String template, long loadMillis) {
        Logger.info("Page load %s: %d ms", template, loadMillis);
    }
}
