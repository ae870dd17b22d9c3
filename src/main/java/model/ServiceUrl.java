package model;

/** An image address on the current instance, loaded with the signed-in user's session. */
public class ServiceUrl {
  private final String url;

  public ServiceUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
