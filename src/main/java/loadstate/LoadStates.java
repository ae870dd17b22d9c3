/*
 * Factories for loading and error statuses; a loading status carries no error, so its message is
 * null.
 */
package loadstate;

/** Makes LoadStatus values. */
public final class LoadStates {
    private LoadStates() {
    }

    public static LoadStatus loading() {
        return new LoadStatus(LoadState.LOADING, null);
    }

    public static LoadStatus error(Throwable error) {
        return new LoadStatus(LoadState.ERROR, error);
    }
}
