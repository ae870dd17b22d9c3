package ve;

/** Keys of the performance traces an action runs. */
public final class Traces {
    private Traces() {
    }

    /** The trace of a write-back request. */
    public static final class WriteBackTrace {
        public static final String KEY = "write_back_trace";

        private WriteBackTrace() {
        }
    }

    /** The trace of a whole action. */
    public static final class ActionTrace {
        public static final String KEY = "action_trace";

        private ActionTrace() {
        }
    }
}
