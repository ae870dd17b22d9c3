package extension;

import javax.inject.Inject;

/** Extension service offered to the Cabrillo screen's injector; no field takes it. */
public class ExtensionService {
    @Inject
    public ExtensionService() {
    }
}
