package extras;

import javax.inject.Inject;

/** Helper injected into the cells template screen; the tree calls nothing on it yet. */
public class ExtraHelper {
    @Inject
    public ExtraHelper() {
    }
}
