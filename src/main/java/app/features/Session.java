package app.features;

/** A session with one instance, opened with its settings. */
public class Session {
  private final SessionSettings settings;

  public Session(SessionSettings settings) {
    this.settings = settings;
  }

  public SessionSettings getSettings() {
    return settings;
  }
}
