package analytics;

/** A named performance-trace event (a screen start, a login, a success) sent to the trace repository. */
public class MamComponent {
    private final String name;

    public MamComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
