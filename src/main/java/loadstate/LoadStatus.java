package loadstate;

/** A load state with the error that ended the load, if any. */
public class LoadStatus {
    private final LoadState state;
    private final Throwable error;

    public LoadStatus(LoadState state, Throwable error) {
        this.state = state;
        this.error = error;
    }

    public LoadState getState() {
        return state;
    }

    /** The error's message, or null. */
    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }
}
