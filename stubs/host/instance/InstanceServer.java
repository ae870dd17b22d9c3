/*
 * Stand-in for the instance (the app's REST and OAuth server), which can't be had here: a plain HTTP
 * server on 127.0.0.1 that serves only the endpoints the app's own code calls. Every answer is
 * computed from its state: the users, clients and properties of instance-data.json, and the codes,
 * tokens and sessions it issues.
 */
package stubs.instance;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceServer {
  private static final Gson GSON = new Gson();
  private static final SecureRandom RANDOM = new SecureRandom();

  private final JsonObject data;
  private final HttpServer server;
  private final Map<String, Grant> codes = new ConcurrentHashMap<>();
  private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

  /** A code issued to a user for a client, with the PKCE challenge it must be redeemed with. */
  private static final class Grant {
    final String user;
    final String clientId;
    final String redirectUri;
    final String challenge;

    Grant(String user, String clientId, String redirectUri, String challenge) {
      this.user = user;
      this.clientId = clientId;
      this.redirectUri = redirectUri;
      this.challenge = challenge;
    }
  }

  /** An access token: its user, session and expiry. */
  private static final class Token {
    final String user;
    final String sessionId;
    final long expiresAt;

    Token(String user, String sessionId, long expiresAt) {
      this.user = user;
      this.sessionId = sessionId;
      this.expiresAt = expiresAt;
    }
  }

  private InstanceServer(JsonObject data, int port) throws IOException {
    this.data = data;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/api/mobile/preauth", exchange -> json(exchange, 200, data.get("preauth")));
    server.createContext("/oauth/authorize", this::authorize);
    server.createContext("/oauth/token", this::token);
    server.createContext("/oauth/revoke", this::revoke);
    server.createContext("/api/session/user", exchange -> withUser(exchange, token -> {
      JsonObject user = new JsonObject();
      user.addProperty("user_name", token.user);
      user.addProperty("session_id", token.sessionId);
      return user;
    }));
    server.createContext("/api/properties", exchange -> withUser(exchange, token -> {
      JsonObject result = new JsonObject();
      result.add("result", data.get("properties"));
      return result;
    }));
    server.createContext("/api/user/client", exchange -> withUser(exchange, token -> userClient(token.user)));
  }

  /**
   * The user's client: the user, the mobile properties and the tabs of the data file's tab bar
   * that need no role or one of the user's roles, in their order.
   */
  private JsonObject userClient(String userName) {
    JsonObject user = findUser(userName);
    JsonArray roles = user.has("roles") ? user.getAsJsonArray("roles") : new JsonArray();
    JsonArray tabs = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("tab_bar")) {
      JsonObject tab = element.getAsJsonObject();
      boolean allowed = !tab.has("roles") || tab.getAsJsonArray("roles").isEmpty();
      for (JsonElement role : roles) {
        allowed |= tab.has("roles") && tab.getAsJsonArray("roles").contains(role);
      }
      if (allowed) {
        JsonObject served = new JsonObject();
        served.add("Type", tab.get("Type"));
        served.add("Title", tab.get("Title"));
        tabs.add(served);
      }
    }
    JsonObject clientUser = new JsonObject();
    clientUser.addProperty("Id", userName);
    clientUser.add("Name", user.get("name"));
    JsonObject systemProperties = new JsonObject();
    systemProperties.add("MobileProperties", data.get("properties"));
    JsonObject tabBar = new JsonObject();
    tabBar.add("Tabs", tabs);
    JsonObject client = new JsonObject();
    client.add("User", clientUser);
    client.add("SystemProperties", systemProperties);
    client.add("TabBar", tabBar);
    return client;
  }

  /** The data the server answers from; a change is seen by the next request, as on a live instance. */
  public JsonObject getData() {
    return data;
  }

  /** Starts a server with the given data file on the given port (0 picks a free one). */
  public static InstanceServer start(InputStream dataFile, int port) throws IOException {
    JsonObject data = JsonParser.parseReader(new InputStreamReader(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    InstanceServer instance = new InstanceServer(data, port);
    instance.server.start();
    return instance;
  }

  /** Starts a server with the data file beside this class, on a free port. */
  public static InstanceServer start() throws IOException {
    try (InputStream in = InstanceServer.class.getResourceAsStream("instance-data.json")) {
      return start(in, 0);
    }
  }

  /** Runs the server on its own: the first argument is the port (default 8765). */
  public static void main(String[] args) throws IOException {
    try (InputStream in = InstanceServer.class.getResourceAsStream("instance-data.json")) {
      InstanceServer instance = start(in, args.length > 0 ? Integer.parseInt(args[0]) : 8765);
      System.out.println("Stub instance at " + instance.getUrl());
    }
  }

  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void authorize(HttpExchange exchange) throws IOException {
    Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
    if ("POST".equals(exchange.getRequestMethod())) {
      params.putAll(query(body(exchange)));
    }
    String clientId = params.get("client_id");
    String redirectUri = params.get("redirect_uri");
    if (!isClient(clientId) || redirectUri == null) {
      text(exchange, 400, "text/plain", "unknown client or redirect");
      return;
    }
    if (!"POST".equals(exchange.getRequestMethod())) {
      StringBuilder form = new StringBuilder("<html><body><form method=\"post\" action=\"/oauth/authorize\">");
      for (Map.Entry<String, String> entry : params.entrySet()) {
        form.append("<input type=\"hidden\" name=\"").append(entry.getKey()).append("\" value=\"")
            .append(entry.getValue().replace("\"", "&quot;")).append("\">");
      }
      form.append("<input name=\"username\"><input name=\"password\" type=\"password\">")
          .append("<button type=\"submit\">Log in</button></form></body></html>");
      text(exchange, 200, "text/html", form.toString());
      return;
    }
    String state = params.get("state");
    String target;
    JsonObject user = findUser(params.get("username"));
    if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
      target = redirectUri + "?error=access_denied&error_description=" + encode("User name or password invalid");
    } else {
      String code = newSecret();
      codes.put(code, new Grant(user.get("user_name").getAsString(), clientId, redirectUri,
          params.get("code_challenge")));
      target = redirectUri + "?code=" + code;
    }
    if (state != null) {
      target += "&state=" + encode(state);
    }
    exchange.getResponseHeaders().set("Location", target);
    exchange.sendResponseHeaders(302, -1);
    exchange.close();
  }

  private void token(HttpExchange exchange) throws IOException {
    Map<String, String> params = query(body(exchange));
    String grantType = params.get("grant_type");
    String user;
    if ("authorization_code".equals(grantType)) {
      Grant grant = codes.remove(String.valueOf(params.get("code")));
      if (grant == null || !grant.clientId.equals(params.get("client_id"))
          || !grant.redirectUri.equals(params.get("redirect_uri"))
          || (grant.challenge != null && !grant.challenge.equals(s256(params.get("code_verifier"))))) {
        oauthError(exchange, "invalid_grant");
        return;
      }
      user = grant.user;
    } else if ("refresh_token".equals(grantType)) {
      user = refreshTokens.get(String.valueOf(params.get("refresh_token")));
      if (user == null) {
        oauthError(exchange, "invalid_grant");
        return;
      }
    } else {
      oauthError(exchange, "unsupported_grant_type");
      return;
    }
    long lifetime = data.get("token_lifetime_seconds").getAsLong();
    String accessToken = newSecret();
    accessTokens.put(accessToken, new Token(user, newSecret(), System.currentTimeMillis() + lifetime * 1000));
    String refreshToken = "refresh_token".equals(grantType) ? params.get("refresh_token") : newSecret();
    refreshTokens.put(refreshToken, user);
    JsonObject answer = new JsonObject();
    answer.addProperty("access_token", accessToken);
    answer.addProperty("token_type", "Bearer");
    answer.addProperty("expires_in", lifetime);
    answer.addProperty("refresh_token", refreshToken);
    json(exchange, 200, answer);
  }

  private void revoke(HttpExchange exchange) throws IOException {
    String token = query(body(exchange)).get("token");
    accessTokens.remove(String.valueOf(token));
    refreshTokens.remove(String.valueOf(token));
    exchange.sendResponseHeaders(200, -1);
    exchange.close();
  }

  private interface UserAnswer {
    JsonElement answer(Token token);
  }

  private void withUser(HttpExchange exchange, UserAnswer answer) throws IOException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    if (token == null || token.expiresAt < System.currentTimeMillis()) {
      text(exchange, 401, "application/json", "{\"error\":\"invalid_token\"}");
      return;
    }
    json(exchange, 200, answer.answer(token));
  }


  private JsonObject findUser(String userName) {
    JsonArray users = data.getAsJsonArray("users");
    for (JsonElement user : users) {
      if (user.getAsJsonObject().get("user_name").getAsString().equals(userName)) {
        return user.getAsJsonObject();
      }
    }
    return null;
  }

  private boolean isClient(String clientId) {
    for (JsonElement client : data.getAsJsonArray("clients")) {
      if (client.getAsString().equals(clientId)) {
        return true;
      }
    }
    return false;
  }

  private static void oauthError(HttpExchange exchange, String error) throws IOException {
    JsonObject answer = new JsonObject();
    answer.addProperty("error", error);
    json(exchange, 400, answer);
  }

  private static String s256(String verifier) {
    if (verifier == null) {
      return null;
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String newSecret() {
    byte[] bytes = new byte[24];
    RANDOM.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  private static String body(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> params = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) {
      return params;
    }
    for (String pair : raw.split("&")) {
      String[] parts = pair.split("=", 2);
      params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
          parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
    }
    return params;
  }

  private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
    text(exchange, status, "application/json", GSON.toJson(body));
  }

  private static void text(HttpExchange exchange, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
