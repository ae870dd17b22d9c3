package app.features;

/** What a session is opened with: the instance's URL and the OAuth client id. */
public class SessionSettings {
  private final String environmentUrl;
  private final String clientId;

  public SessionSettings(String environmentUrl, String clientId) {
    this.environmentUrl = environmentUrl;
    this.clientId = clientId;
  }

  public String getEnvironmentUrl() {
    return environmentUrl;
  }

  public String getClientId() {
    return clientId;
  }
}
