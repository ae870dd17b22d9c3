package loadstate;

/** Where a load stands. */
public enum LoadState {
    LOADING,
    SUCCESS,
    ERROR
}
