package backend;

import javax.inject.Inject;

/** Backend service offered to the Cabrillo screen's injector; no field takes it. */
public class BackendService {
    @Inject
    public BackendService() {
    }
}
