/*
 * Holds the network HTTP client that the app graph creates and hands it out unchanged.
 */
package je;

import network.HttpClient;

/** The SDK's network pieces. */
public final class NetworkComponent {
  private final HttpClient httpClient;

  NetworkComponent(HttpClient httpClient) {
    this.httpClient = httpClient;
  }

  public HttpClient getHttpClient() {
    return httpClient;
  }
}
