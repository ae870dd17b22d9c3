package v9;

/** An event of a client session: its type and the channel it concerns, if any. */
public class SessionEvent {
    private final String type;
    private final String channel;

    public SessionEvent(String type, String channel) {
        this.type = type;
        this.channel = channel;
    }

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }
}
