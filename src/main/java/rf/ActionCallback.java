package rf;

/** Runs once the action it was registered for has completed. */
public interface ActionCallback {
    void run();
}
