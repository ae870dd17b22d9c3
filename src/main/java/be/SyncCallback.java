package be;

import ce.SessionListener;

/** Everything the SDK tells its listeners. */
public interface SyncCallback
    extends NetworkStateListener, ResetListener, SessionListener, LifecycleListener, DeepLinkHandler {
}
