package cache;

import javax.inject.Inject;

/** Media cache handed to the cells list adapter; the tree calls nothing on it yet. */
public class MediaCache {
    @Inject
    public MediaCache() {
    }
}
