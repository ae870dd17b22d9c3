package events;

import javax.inject.Inject;

/** Event bus injected into the Cabrillo screens and the deep-link redirection activity. */
public class EventBus {
    @Inject
    public EventBus() {
    }
}
