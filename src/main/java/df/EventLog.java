package df;

/** The event log of the current environment. */
public class EventLog {
}
