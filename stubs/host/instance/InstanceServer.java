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
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstanceServer {
  private static final Gson GSON = new Gson();
  private static final SecureRandom RANDOM = new SecureRandom();

  private final JsonObject data;
  private final HttpServer server;
  private final Map<String, Grant> codes = new ConcurrentHashMap<>();
  private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
  private final Map<String, String> bundleTokens = new ConcurrentHashMap<>();
  /** The user each impersonator impersonates, by the signed-in user's name, until the impersonation ends. */
  private final Map<String, String> impersonated = new ConcurrentHashMap<>();
  private final VirtualAgent virtualAgent;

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
    server.createContext("/admin/revoke", this::revokeUser);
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
    server.createContext("/api/user/client", exchange -> withUser(exchange,
        token -> userClient(impersonated.getOrDefault(token.user, token.user))));
    server.createContext("/api/impersonation/users", exchange -> asImpersonator(exchange,
        token -> impersonableUsers(token.user, query(exchange.getRequestURI().getRawQuery()))));
    server.createContext("/api/impersonation/start", exchange -> {
      String userName = query(body(exchange)).get("user_id");
      if (findUser(userName) == null) {
        text(exchange, 404, "application/json", "{\"error\":\"no such user\"}");
        return;
      }
      asImpersonator(exchange, token -> {
        impersonated.put(token.user, userName);
        return new JsonObject();
      });
    });
    server.createContext("/api/impersonation/end", exchange -> asImpersonator(exchange, token -> {
      impersonated.remove(token.user);
      return new JsonObject();
    }));
    server.createContext("/api/documents/sections/items", exchange -> withUser(exchange,
        token -> sectionItems(query(exchange.getRequestURI().getRawQuery()), queryList(exchange, "sectionIds"))));
    server.createContext("/api/favorites", this::favorites);
    server.createContext("/api/documents/", exchange -> {
      String documentId = exchange.getRequestURI().getPath().substring("/api/documents/".length());
      if (findDocument(documentId) == null) {
        text(exchange, 404, "application/json", "{\"error\":\"no such document\"}");
        return;
      }
      withUser(exchange, token -> document(documentId, listFilter(body(exchange), documentId)));
    });
    server.createContext("/api/reports", this::reports);
    server.createContext("/api/actions/", exchange -> withUser(exchange, token -> {
      String actionId = exchange.getRequestURI().getPath().split("/")[3];
      return actionId.equals("credentials") ? validateCredentials(token.user, query(body(exchange)).get("token"))
          : writeBack(actionId, JsonParser.parseString(body(exchange)));
    }));
    // A write-back queued offline, sent when the app is back online: run as the action's own call would
    // (a parameter document's values as its submit).
    // While the data sets "outbox_unreachable", the call is sent round in redirects that never end.
    server.createContext("/api/offline/outbox", exchange -> {
      if (data.has("outbox_unreachable")) {
        exchange.getResponseHeaders().set("Location", exchange.getRequestURI().toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
        return;
      }
      withUser(exchange, token -> {
        JsonObject item = JsonParser.parseString(body(exchange)).getAsJsonObject();
        if (item.has("documentId")) {
          return submitParameters(findDocument(item.get("documentId").getAsString()), item.toString());
        }
        return writeBack(item.get("actionId").getAsString(), item.has("params") ? item.get("params") : new JsonArray());
      });
    });
    server.createContext("/api/downloads", exchange -> withUser(exchange, token -> countDownload(body(exchange))));
    server.createContext("/api/parameters/", exchange -> {
      String[] path = exchange.getRequestURI().getPath().split("/");
      if (path[3].equals("references")) {
        withUser(exchange, token -> references(query(exchange.getRequestURI().getRawQuery())));
        return;
      }
      JsonObject document = findDocument(path[3]);
      if (document == null || !document.has("parameter")) {
        text(exchange, 404, "application/json", "{\"error\":\"no such parameter document\"}");
        return;
      }
      withUser(exchange, token -> submitParameters(document, body(exchange)));
    });
    server.createContext("/files/", this::file);
    server.createContext("/api/now/attachment/file", this::upload);
    server.createContext("/sys_attachment.do", this::attachment);
    server.createContext("/api/universal_link", exchange -> withUser(exchange,
        token -> universalLink(query(exchange.getRequestURI().getRawQuery()).get("url"))));
    server.createContext("/api/custommap", this::customMap);
    server.createContext("/cdn/custommap/", this::mapBundle);
    server.createContext("/kb/", this::page);
    server.createContext("/api/push/register", exchange -> withUser(exchange,
        token -> registerPushToken(token.user, query(body(exchange)).get("token"))));
    server.createContext("/api/push/unregister", exchange -> withUser(exchange, token -> unregisterPushTokens(token.user)));
    server.createContext("/api/location", exchange -> withUser(exchange,
        token -> postLocation(token.user, query(body(exchange)))));
    server.createContext("/api/push/actions", exchange -> withUser(exchange,
        token -> pushAction(JsonParser.parseString(body(exchange)).getAsJsonObject())));
    server.createContext("/api/notifications/preferences", exchange -> withUser(exchange,
        token -> notificationPreferences(findUser(token.user), exchange)));
    virtualAgent = new VirtualAgent(data.getAsJsonObject("virtual_agent"));
    server.createContext("/api/chat/", exchange -> withUser(exchange,
        token -> virtualAgent.startSession(token.user, findUser(token.user).get("name").getAsString())));
    server.createContext("/amb", virtualAgent::bayeux);
    server.createContext("/api/search", exchange -> withUser(exchange, token -> {
      Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
      switch (exchange.getRequestURI().getPath()) {
        case "/api/search/suggestions":
          return searchSuggestions(params.get("value"));
        case "/api/search/click":
          return searchClick(query(body(exchange)));
        default:
          return search(params);
      }
    }));
  }

  /**
   * The user's client: the user, the mobile properties, the documents and the tabs of the data
   * file's tab bar that need no role or one of the user's roles, in their order; an ALP tab carries
   * its ALP.
   */
  private JsonObject userClient(String userName) {
    JsonObject user = findUser(userName);
    JsonArray tabs = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("tab_bar")) {
      JsonObject tab = element.getAsJsonObject();
      if (hasRole(userName, tab)) {
        JsonObject served = tab.deepCopy();
        served.remove("roles");
        if (tab.has("Alp")) {
          JsonObject alp = data.getAsJsonObject("alps").getAsJsonObject(tab.get("Alp").getAsString()).deepCopy();
          alp.add("Id", tab.get("Alp"));
          served.add("Alp", alp);
        }
        tabs.add(served);
      }
    }
    JsonArray documents = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("documents")) {
      // A document shown only inside others comes with the form that embeds it.
      if (!element.getAsJsonObject().has("page")) {
        documents.add(metadata(element.getAsJsonObject()));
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
    client.add("DocumentsMetadata", documents);
    JsonArray actions = new JsonArray();
    for (JsonElement action : data.has("actions") ? data.getAsJsonArray("actions") : new JsonArray()) {
      JsonObject metadata = new JsonObject();
      metadata.add("Id", action.getAsJsonObject().get("Id"));
      metadata.add("Name", action.getAsJsonObject().get("Name"));
      for (String field : new String[] {"ParamFields", "ParamForm"}) {
        if (action.getAsJsonObject().has(field)) {
          metadata.add(field, action.getAsJsonObject().get(field));
        }
      }
      actions.add(metadata);
    }
    client.add("ActionsMetadata", actions);
    client.add("TabBar", tabBar);
    return client;
  }

  /** Whether the entry (a tab, a report) needs no role or one the user has. */
  private boolean hasRole(String userName, JsonObject entry) {
    JsonObject user = findUser(userName);
    JsonArray roles = user.has("roles") ? user.getAsJsonArray("roles") : new JsonArray();
    boolean allowed = !entry.has("roles") || entry.getAsJsonArray("roles").isEmpty();
    for (JsonElement role : roles) {
      allowed |= entry.has("roles") && entry.getAsJsonArray("roles").contains(role);
    }
    return allowed;
  }

  /**
   * The items of the asked sections of an ALP (the context), or without a context of the item-section
   * documents: for each section, its document as a list template whose items are the records of the
   * document's table that match its filter.
   */
  private JsonObject sectionItems(Map<String, String> params, List<String> sectionIds) {
    JsonArray feeds = new JsonArray();
    JsonObject alp = data.getAsJsonObject("alps").getAsJsonObject(String.valueOf(params.get("context")));
    List<JsonObject> sections = new ArrayList<>();
    for (JsonElement element : alp != null ? alp.getAsJsonArray("Sections") : new JsonArray()) {
      sections.add(element.getAsJsonObject().getAsJsonObject("Items"));
    }
    for (JsonElement element : params.containsKey("context") ? new JsonArray() : data.getAsJsonArray("documents")) {
      if (element.getAsJsonObject().has("sections")) {
        element.getAsJsonObject().getAsJsonArray("sections").forEach(section -> sections.add(section.getAsJsonObject()));
      }
    }
    for (JsonObject section : sections) {
      if (section == null || !sectionIds.contains(section.get("Id").getAsString())) {
        continue;
      }
      String documentId = section.get("DocumentId").getAsString();
      JsonObject feed = new JsonObject();
      feed.add("SectionId", section.get("Id"));
      feed.addProperty("DocumentId", documentId);
      feed.add("FullDocument", document(documentId, null));
      feeds.add(feed);
    }
    JsonObject answer = new JsonObject();
    answer.add("ItemFeeds", feeds);
    return answer;
  }

  /**
   * A document of the data file as its template; a list's items are the records of its table that
   * match its filter and the list filter the app sent (null: none).
   */
  private JsonObject document(String documentId, JsonObject listFilter) {
    JsonObject content = new JsonObject();
    content.add("Template", template(findDocument(documentId), listFilter));
    JsonObject document = new JsonObject();
    document.addProperty("Id", documentId);
    document.add("Content", content);
    return document;
  }

  /**
   * The template of a document of the data file, by its kind: a form screen embedding its
   * "embedded" documents (as segments with "segmented"), its "cells", its item "sections", its
   * "chart", or a list (a map with "map") of the records of its table. A document's "form" entries
   * (action header, screen alert and its icon, buttons) go into its template as they are.
   */
  private JsonObject template(JsonObject document, JsonObject listFilter) {
    String documentId = document.get("Id").getAsString();
    JsonObject template = new JsonObject();
    template.addProperty("Type", templateType(document));
    template.addProperty("Id", documentId + "_template");
    template.add("Title", document.get("Name"));
    if (document.has("form")) {
      document.getAsJsonObject("form").entrySet().forEach(entry -> template.add(entry.getKey(), entry.getValue()));
    }
    if (document.has("segmented")) {
      segments(document, template);
    }
    if (document.has("embedded")) {
      JsonArray embedded = new JsonArray();
      JsonArray metadata = new JsonArray();
      for (JsonElement id : document.getAsJsonArray("embedded")) {
        JsonObject page = findDocument(id.getAsString());
        JsonObject entry = new JsonObject();
        entry.add("DocumentId", id);
        entry.add("Title", page.get("Name"));
        entry.addProperty("Type", templateType(page));
        embedded.add(entry);
        metadata.add(metadata(page));
      }
      template.add("EmbeddedTemplates", embedded);
      template.add("EmbeddedTemplateDocumentMetadata", metadata);
    } else if (document.has("parameter")) {
      parameterTemplate(document, template);
    } else if (document.has("cells")) {
      template.add("Cells", cells(document));
    } else if (document.has("sections")) {
      JsonObject body = new JsonObject();
      body.add("Sections", document.get("sections"));
      template.add("Body", body);
    } else if (document.has("chart")) {
      document.getAsJsonObject("chart").entrySet().forEach(field -> template.add(field.getKey(), field.getValue()));
    } else {
      JsonArray items = new JsonArray();
      for (JsonObject record : records(documentId)) {
        if (matches(record, listFilter)) {
          items.add(document.has("map") ? mapItem(documentId, record) : listItem(openableDocument(documentId), record));
        }
      }
      if (document.has("filters")) {
        template.add("Filters", filters(document));
        template.addProperty("ShouldRequestServerFilters", document.has("server_filters"));
      }
      if (document.has("map")) {
        JsonObject viewMappings = new JsonObject();
        viewMappings.addProperty("Title", "number");
        viewMappings.addProperty("Subtitle", "short_description");
        template.add("ViewMappings", viewMappings);
      }
      JsonObject group = new JsonObject();
      group.add("Items", items);
      JsonArray groups = new JsonArray();
      groups.add(group);
      template.add("Groups", groups);
    }
    return template;
  }

  /**
   * The segments of a segmented form: one per embedded document, showing its name; the first one
   * is the sticky header segment, shown apart from the row of the others.
   */
  private void segments(JsonObject document, JsonObject template) {
    JsonObject rootView = new JsonObject();
    rootView.addProperty("Type", "LINEAR_LAYOUT");
    rootView.addProperty("Orientation", "VERTICAL");
    JsonObject view = new JsonObject();
    view.addProperty("Id", "segment");
    view.add("RootView", rootView);
    JsonArray views = new JsonArray();
    views.add(view);
    JsonObject control = new JsonObject();
    control.addProperty("Height", "SMALL");
    control.add("SegmentItemViews", views);
    JsonArray items = new JsonArray();
    for (JsonElement id : document.getAsJsonArray("embedded")) {
      JsonObject name = new JsonObject();
      name.addProperty("Type", "TEXT");
      name.add("Title", findDocument(id.getAsString()).get("Name"));
      JsonArray cells = new JsonArray();
      cells.add(name);
      JsonObject item = new JsonObject();
      item.add("Id", id);
      item.addProperty("ViewId", "segment");
      item.addProperty("IsSticky", items.isEmpty());
      item.add("Cells", cells);
      items.add(item);
    }
    template.add("SegmentedControl", control);
    template.add("SegmentItems", items);
  }

  /**
   * The cells of a cells document as the instance sends them: links in a value point at this
   * instance, a "count" cell shows how many records its document lists, a "record" cell shows a
   * field of that record, and a TEMPLATE action ("template_of") carries that document's template.
   */
  private JsonArray cells(JsonObject document) {
    JsonArray cells = new JsonArray();
    for (JsonElement element : document.getAsJsonArray("cells")) {
      JsonObject cell = element.getAsJsonObject().deepCopy();
      if (cell.has("attachments")) {
        cells.addAll(attachmentCells(cell.getAsJsonObject("attachments")));
        continue;
      }
      if (cell.has("Value")) {
        cell.addProperty("Value", cell.get("Value").getAsString().replace("href=\"/", "href=\"" + getUrl() + "/"));
      }
      if (cell.has("count")) {
        cell.addProperty("Value", String.valueOf(records(cell.remove("count").getAsString()).size()));
      }
      if (cell.has("record")) {
        JsonObject field = cell.remove("record").getAsJsonObject();
        for (JsonElement record : data.getAsJsonObject("records").getAsJsonArray(field.get("table").getAsString())) {
          if (record.getAsJsonObject().get("sys_id").equals(field.get("sys_id"))) {
            cell.add("Value", record.getAsJsonObject().get(field.get("field").getAsString()));
          }
        }
      }
      JsonObject action = cell.getAsJsonObject("Action");
      if (action != null && action.has("template_of")) {
        action.add("Template", template(findDocument(action.remove("template_of").getAsString()), null));
      }
      cells.add(cell);
    }
    return cells;
  }

  /**
   * A parameter document: its pages, inputs, labels and variables as the data file has them, and
   * its parameter data: the current values of its record's fields, by input name (a reference
   * input's value as the referenced record's display value and id).
   */
  private void parameterTemplate(JsonObject document, JsonObject template) {
    JsonObject parameter = document.getAsJsonObject("parameter").deepCopy();
    JsonObject record = parameterRecord(parameter);
    parameter.remove("record");
    JsonObject values = new JsonObject();
    for (JsonObject input : parameterInputs(parameter)) {
      String name = input.get("Name").getAsString();
      JsonElement reference = input.remove("reference");
      if (record.has(name) && reference != null) {
        JsonObject referenced = recordOf(reference.getAsJsonObject(), record.get(name).getAsString());
        if (referenced != null) {
          values.add(name, referenceSelection(reference.getAsJsonObject(), referenced));
        }
      } else if (record.has(name)) {
        values.add(name, record.get(name));
      }
    }
    parameter.entrySet().forEach(entry -> template.add(entry.getKey(), entry.getValue()));
    JsonObject parameterData = new JsonObject();
    parameterData.add("Id", document.get("Id"));
    parameterData.add("InputValues", values);
    template.add("ParameterData", parameterData);
  }

  /** The inputs of every page of a parameter document, in page order. */
  private static List<JsonObject> parameterInputs(JsonObject parameter) {
    List<JsonObject> inputs = new ArrayList<>();
    for (JsonElement page : parameter.getAsJsonArray("Pages")) {
      for (JsonElement section : page.getAsJsonObject().getAsJsonArray("Sections")) {
        section.getAsJsonObject().getAsJsonArray("Inputs").forEach(input -> inputs.add(input.getAsJsonObject()));
      }
    }
    return inputs;
  }

  /** The record a parameter document changes ("record": its table and sys_id). */
  private JsonObject parameterRecord(JsonObject parameter) {
    JsonObject record = parameter.getAsJsonObject("record");
    return recordOf(record, record.get("sys_id").getAsString());
  }

  /** The record of the table ("table") with this sys_id, or null. */
  private JsonObject recordOf(JsonObject table, String sysId) {
    for (JsonElement record : data.getAsJsonObject("records").getAsJsonArray(table.get("table").getAsString())) {
      if (record.getAsJsonObject().get("sys_id").getAsString().equals(sysId)) {
        return record.getAsJsonObject();
      }
    }
    return null;
  }

  /** A record as a reference input offers it: its display field ("display") and its sys_id. */
  private static JsonObject referenceSelection(JsonObject reference, JsonObject record) {
    JsonObject selection = new JsonObject();
    selection.add("DisplayValue", record.get(reference.get("display").getAsString()));
    selection.add("Value", record.get("sys_id"));
    return selection;
  }

  /**
   * A page of the records a reference input of a parameter document offers (GET
   * /api/parameters/references with document, input, query, offset and limit): those of its table
   * whose display field contains the typed text (any case), in the data file's order.
   */
  private JsonArray references(Map<String, String> params) {
    JsonArray page = new JsonArray();
    JsonObject document = findDocument(params.get("document"));
    JsonObject reference = null;
    for (JsonObject input : document != null && document.has("parameter")
        ? parameterInputs(document.getAsJsonObject("parameter")) : new ArrayList<JsonObject>()) {
      if (input.get("Name").getAsString().equals(params.get("input")) && input.has("reference")) {
        reference = input.getAsJsonObject("reference");
      }
    }
    if (reference == null) {
      return page;
    }
    String query = params.getOrDefault("query", "").toLowerCase();
    List<JsonObject> matching = new ArrayList<>();
    for (JsonElement record : data.getAsJsonObject("records").getAsJsonArray(reference.get("table").getAsString())) {
      if (record.getAsJsonObject().get(reference.get("display").getAsString()).getAsString().toLowerCase().contains(query)) {
        matching.add(referenceSelection(reference, record.getAsJsonObject()));
      }
    }
    int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
    int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(matching.size())));
    matching.stream().skip(offset).limit(limit).forEach(page::add);
    return page;
  }

  /**
   * Takes the values of a parameter document (POST /api/parameters/{id}/submit, its parameter data
   * in the body): the value of each input and of each variable lands in the field of that name of
   * the document's record (a reference as the id of the record picked); an info alert names the
   * record.
   */
  private JsonObject submitParameters(JsonObject document, String body) {
    JsonObject parameterData = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameterData");
    JsonObject record = parameterRecord(document.getAsJsonObject("parameter"));
    for (String values : new String[] {"InputValues", "VariableValues"}) {
      if (parameterData.has(values) && parameterData.get(values).isJsonObject()) {
        parameterData.getAsJsonObject(values).entrySet().forEach(value -> record.add(value.getKey(), value.getValue()));
      }
    }
    JsonObject alert = new JsonObject();
    alert.addProperty("Type", "info");
    alert.addProperty("Body", record.get("number").getAsString() + " is updated");
    JsonArray alerts = new JsonArray();
    alerts.add(alert);
    JsonObject response = new JsonObject();
    response.add("Alerts", alerts);
    return response;
  }

  private JsonObject findAction(String actionId) {
    for (JsonElement element : data.has("actions") ? data.getAsJsonArray("actions") : new JsonArray()) {
      if (element.getAsJsonObject().get("Id").getAsString().equals(actionId)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * Runs an action of the data file: each record its document lists (only its "record", if it
   * names one) gets the action's "set" fields and the values sent for its param fields, and an
   * info alert names the record. An action with a "destination" sends that document along. An
   * action the data file doesn't hold answers with an error alert.
   */
  private JsonObject writeBack(String actionId, JsonElement params) {
    JsonObject action = findAction(actionId);
    JsonArray alerts = new JsonArray();
    JsonObject response = new JsonObject();
    response.add("Alerts", alerts);
    if (action == null) {
      JsonObject alert = new JsonObject();
      alert.addProperty("Type", "error");
      alert.addProperty("Body", "The action " + actionId + " is not known to this instance.");
      alerts.add(alert);
      return response;
    }
    JsonObject values = action.has("set") ? action.getAsJsonObject("set").deepCopy() : new JsonObject();
    List<String> fields = new ArrayList<>();
    for (JsonElement field : action.has("ParamFields") ? action.getAsJsonArray("ParamFields") : new JsonArray()) {
      fields.add(field.getAsJsonObject().get("Id").getAsString());
    }
    for (JsonElement param : params.isJsonArray() ? params.getAsJsonArray() : new JsonArray()) {
      JsonObject value = param.getAsJsonObject();
      if (value.has("Id") && fields.contains(value.get("Id").getAsString())
          && value.get("Value") instanceof JsonPrimitive && !value.get("Value").getAsString().isEmpty()) {
        values.add(value.get("Id").getAsString(), value.get("Value"));
      }
    }
    for (JsonObject record : records(action.get("document").getAsString())) {
      if (action.has("record") && !action.get("record").equals(record.get("sys_id"))) {
        continue;
      }
      values.entrySet().forEach(field -> record.add(field.getKey(), field.getValue()));
      JsonObject alert = new JsonObject();
      alert.addProperty("Type", "info");
      alert.addProperty("Body", String.format(action.get("alert").getAsString(), record.get("number").getAsString()));
      alerts.add(alert);
    }
    if (action.has("destination")) {
      JsonObject destination = new JsonObject();
      destination.add("FullDocument", document(action.get("destination").getAsString(), null));
      response.add("DestinationDocument", destination);
    }
    return response;
  }

  /** The push tokens of each user (under "push_tokens", by user name), created on first use. */
  private JsonArray pushTokens(String userName) {
    if (!data.has("push_tokens")) {
      data.add("push_tokens", new JsonObject());
    }
    JsonObject tokens = data.getAsJsonObject("push_tokens");
    if (!tokens.has(userName)) {
      tokens.add(userName, new JsonArray());
    }
    return tokens.getAsJsonArray(userName);
  }

  /** Registers a device's push token for the signed-in user (POST /api/push/register). */
  private JsonObject registerPushToken(String userName, String pushToken) {
    JsonArray tokens = pushTokens(userName);
    if (pushToken != null && !tokens.contains(new JsonPrimitive(pushToken))) {
      tokens.add(pushToken);
    }
    return new JsonObject();
  }

  /** Stops pushes to the signed-in user's devices (POST /api/push/unregister). */
  private JsonObject unregisterPushTokens(String userName) {
    pushTokens(userName);
    data.getAsJsonObject("push_tokens").remove(userName);
    return new JsonObject();
  }

  /** Keeps a location the signed-in user's device shares (POST /api/location), under "posted_locations" by user name. */
  private JsonObject postLocation(String userName, Map<String, String> form) {
    if (!data.has("posted_locations")) {
      data.add("posted_locations", new JsonObject());
    }
    JsonObject posted = data.getAsJsonObject("posted_locations");
    if (!posted.has(userName)) {
      posted.add(userName, new JsonArray());
    }
    JsonObject location = new JsonObject();
    location.addProperty("latitude", Double.parseDouble(form.get("latitude")));
    location.addProperty("longitude", Double.parseDouble(form.get("longitude")));
    location.addProperty("time", Long.parseLong(form.get("time")));
    posted.getAsJsonArray(userName).add(location);
    return new JsonObject();
  }

  /**
   * Runs the action a push notification's button names (POST /api/push/actions: its ActionId, the
   * typed Reply) as a write-back of the data file's action of that id; the reply is the value of
   * the action's first param field.
   */
  private JsonObject pushAction(JsonObject body) {
    String actionId = body.has("ActionId") ? body.get("ActionId").getAsString() : "";
    JsonObject action = findAction(actionId);
    JsonArray params = new JsonArray();
    if (action != null && body.has("Reply") && action.has("ParamFields")) {
      JsonObject value = new JsonObject();
      value.add("Id", action.getAsJsonArray("ParamFields").get(0).getAsJsonObject().get("Id"));
      value.add("Value", body.get("Reply"));
      params.add(value);
    }
    return writeBack(actionId, params);
  }

  /**
   * The user's notification settings (kept on the user as "notification_settings", by channel or
   * category id; on unless set): GET /api/notifications/preferences?channel= answers whether the
   * channel is on and the data file's "notification_categories" with theirs; PUT sets one
   * ({"preference": {"id", "enabled"}}).
   */
  private JsonObject notificationPreferences(JsonObject user, HttpExchange exchange) throws IOException {
    if (!user.has("notification_settings")) {
      user.add("notification_settings", new JsonObject());
    }
    JsonObject settings = user.getAsJsonObject("notification_settings");
    if (exchange.getRequestMethod().equals("PUT")) {
      JsonObject preference = JsonParser.parseString(body(exchange)).getAsJsonObject().getAsJsonObject("preference");
      settings.add(preference.get("id").getAsString(), preference.get("enabled"));
      return new JsonObject();
    }
    String channel = query(exchange.getRequestURI().getRawQuery()).get("channel");
    JsonObject answer = new JsonObject();
    answer.addProperty("enabled", !settings.has(channel) || settings.get(channel).getAsBoolean());
    JsonArray categories = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("notification_categories")) {
      JsonObject category = element.getAsJsonObject().deepCopy();
      String id = category.get("id").getAsString();
      category.addProperty("enabled", !settings.has(id) || settings.get(id).getAsBoolean());
      categories.add(category);
    }
    answer.add("categories", categories);
    return answer;
  }

  /** Whether the password typed to sign an action is the signed-in user's own. */
  private JsonObject validateCredentials(String userName, String password) {
    boolean valid = findUser(userName).get("password").getAsString().equals(password);
    JsonObject answer = new JsonObject();
    answer.addProperty("IsValid", valid);
    if (!valid) {
      answer.addProperty("Message", "The password is not correct.");
    }
    return answer;
  }

  /** Counts a view of the media or link at the posted url; each url's count is kept under "downloads". */
  private JsonObject countDownload(String form) {
    if (!data.has("downloads")) {
      data.add("downloads", new JsonObject());
    }
    JsonObject downloads = data.getAsJsonObject("downloads");
    String url = String.valueOf(query(form).get("url"));
    downloads.addProperty(url, downloads.has(url) ? downloads.get(url).getAsInt() + 1 : 1);
    return new JsonObject();
  }

  /** A file of the data file, for a signed-in user: a one-page PDF of its title and text. */
  private void file(HttpExchange exchange) throws IOException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    JsonObject file = data.getAsJsonObject("files").getAsJsonObject(exchange.getRequestURI().getPath());
    if (token == null || file == null) {
      text(exchange, token == null ? 401 : 404, "text/plain", "no such file");
      return;
    }
    bytes(exchange, "application/pdf", pdf(file));
  }

  /** A one-page PDF of a file's title and text. */
  private static byte[] pdf(JsonObject file) {
    String content = "BT /F1 18 Tf 72 720 Td (" + file.get("title").getAsString() + ") Tj 0 -30 Td /F1 12 Tf ("
        + file.get("text").getAsString() + ") Tj ET";
    String[] objects = {
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
    for (int i = 0; i < objects.length; i++) {
      xref.append(String.format("%010d 00000 n \n", pdf.length()));
      pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
    }
    int start = pdf.length();
    pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
        .append(start).append("\n%%EOF\n");
    return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
  }

  private static void bytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /**
   * An upload of a signed-in user (a multipart form with the file) to the record that table_name and
   * table_sys_id name: stored with its bytes under "attachments", where the record's attachment cells
   * list it.
   */
  private void upload(HttpExchange exchange) throws IOException {
    Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    byte[] body;
    try (InputStream in = exchange.getRequestBody()) {
      body = in.readAllBytes();
    }
    if (token == null) {
      text(exchange, 401, "application/json", "{\"error\":\"invalid_token\"}");
      return;
    }
    JsonObject answer = new JsonObject();
    JsonObject table = new JsonObject();
    table.addProperty("table", String.valueOf(params.get("table_name")));
    JsonObject record = data.getAsJsonObject("records").has(table.get("table").getAsString())
        ? recordOf(table, params.get("table_sys_id")) : null;
    String boundary = contentType.contains("boundary=") ? contentType.substring(contentType.indexOf("boundary=") + 9) : null;
    String form = new String(body, StandardCharsets.ISO_8859_1);
    String fileName = null;
    String content = null;
    for (String part : boundary != null ? form.split("--" + Pattern.quote(boundary)) : new String[0]) {
      int headersEnd = part.indexOf("\r\n\r\n");
      Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headersEnd > 0 ? part.substring(0, headersEnd) : "");
      if (name.find()) {
        fileName = name.group(1);
        content = part.substring(headersEnd + 4, part.length() - 2);
      }
    }
    if (record == null || fileName == null) {
      answer.addProperty("Status", "error");
      answer.addProperty("Message", record == null ? "No such record" : "No file");
      json(exchange, 400, answer);
      return;
    }
    if (!data.has("attachments")) {
      data.add("attachments", new JsonArray());
    }
    String type = URLConnection.guessContentTypeFromName(fileName);
    JsonObject attachment = new JsonObject();
    attachment.addProperty("sys_id", "att_" + newSecret().substring(0, 8));
    attachment.addProperty("table_name", params.get("table_name"));
    attachment.addProperty("table_sys_id", params.get("table_sys_id"));
    attachment.addProperty("file_name", fileName);
    attachment.addProperty("content_type", type != null ? type : "application/octet-stream");
    attachment.addProperty("content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
    data.getAsJsonArray("attachments").add(attachment);
    answer.addProperty("Status", "success");
    json(exchange, 200, answer);
  }

  /**
   * An attachment (sys_attachment.do?sys_id=) for a signed-in user: its bytes as uploaded, or the PDF
   * of the data file's "files" entry it names; 404 for one the instance doesn't hold.
   */
  private void attachment(HttpExchange exchange) throws IOException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    String sysId = query(exchange.getRequestURI().getRawQuery()).get("sys_id");
    JsonObject attachment = null;
    for (JsonElement element : data.has("attachments") ? data.getAsJsonArray("attachments") : new JsonArray()) {
      if (element.getAsJsonObject().get("sys_id").getAsString().equals(sysId)) {
        attachment = element.getAsJsonObject();
      }
    }
    if (token == null || attachment == null) {
      text(exchange, token == null ? 401 : 404, "text/plain", "no such attachment");
      return;
    }
    bytes(exchange, attachment.get("content_type").getAsString(), attachment.has("file")
        ? pdf(data.getAsJsonObject("files").getAsJsonObject(attachment.get("file").getAsString()))
        : Base64.getDecoder().decode(attachment.get("content").getAsString()));
  }

  /**
   * The attachments of a record as cells: each shows its file name and type, and a tap views it
   * (sys_attachment.do, as the instance's pages link them).
   */
  private JsonArray attachmentCells(JsonObject record) {
    JsonArray cells = new JsonArray();
    for (JsonElement element : data.has("attachments") ? data.getAsJsonArray("attachments") : new JsonArray()) {
      JsonObject attachment = element.getAsJsonObject();
      if (attachment.get("table_name").equals(record.get("table")) && attachment.get("table_sys_id").equals(record.get("sys_id"))) {
        JsonObject url = new JsonObject();
        url.addProperty("Url", "sys_attachment.do?sys_id=" + attachment.get("sys_id").getAsString());
        JsonObject link = new JsonObject();
        link.add("Url", url);
        JsonObject action = new JsonObject();
        action.addProperty("Type", "LINK");
        action.add("Link", link);
        JsonObject cell = new JsonObject();
        cell.addProperty("Type", "TEXT");
        cell.add("Title", attachment.get("file_name"));
        cell.add("Value", attachment.get("content_type"));
        cell.add("Action", action);
        cells.add(cell);
      }
    }
    return cells;
  }

  private static String templateType(JsonObject document) {
    return document.has("embedded") ? "FORM_SCREEN" : document.has("parameter") ? "PARAMETER"
        : document.has("cells") ? "CELLS"
        : document.has("sections") ? "SELREVAN" : document.has("chart") ? "CHART"
        : document.has("map") ? "MAP" : "LIST";
  }

  /** What the app is told of a document: all but how the stub computes it. */
  private static JsonObject metadata(JsonObject document) {
    JsonObject metadata = new JsonObject();
    for (String field : new String[] {"Id", "Name", "Icon"}) {
      if (document.has(field)) {
        metadata.add(field, document.get(field));
      }
    }
    metadata.addProperty("Type", templateType(document));
    return metadata;
  }

  /** The records of a document's table that match each field of its filter. */
  private List<JsonObject> records(String documentId) {
    List<JsonObject> matching = new ArrayList<>();
    JsonObject document = findDocument(documentId);
    if (document == null) {
      return matching;
    }
    JsonObject filter = document.has("filter") ? document.getAsJsonObject("filter") : new JsonObject();
    for (JsonElement element : data.getAsJsonObject("records").getAsJsonArray(document.get("table").getAsString())) {
      JsonObject record = element.getAsJsonObject();
      boolean matches = true;
      for (Map.Entry<String, JsonElement> field : filter.entrySet()) {
        matches &= field.getValue().equals(record.get(field.getKey()));
      }
      if (matches) {
        matching.add(record);
      }
    }
    return matching;
  }

  /**
   * The filters of a list (its "filters": field and title): each offers the values the field has in
   * the records of the list's table, to be matched with the operator IN.
   */
  private JsonArray filters(JsonObject document) {
    JsonArray filters = new JsonArray();
    for (Map.Entry<String, JsonElement> field : document.getAsJsonObject("filters").entrySet()) {
      TreeSet<String> keys = new TreeSet<>();
      for (JsonObject record : records(document.get("Id").getAsString())) {
        keys.add(record.get(field.getKey()).getAsString());
      }
      JsonArray values = new JsonArray();
      for (String key : keys) {
        JsonObject value = new JsonObject();
        value.addProperty("key", key);
        value.addProperty("value", key);
        values.add(value);
      }
      JsonObject operator = new JsonObject();
      operator.addProperty("Id", "IN");
      JsonObject filter = new JsonObject();
      filter.addProperty("Type", "LIST");
      filter.addProperty("Id", field.getKey());
      filter.add("Title", field.getValue());
      filter.addProperty("DisplayType", "VALUE_LIST_FILTER");
      filter.addProperty("DataType", "CHOICE_LIST");
      filter.add("Operator", operator);
      filter.add("Values", values);
      filters.add(filter);
    }
    return filters;
  }

  /** The list filter among the params the app sent (a JSON array) for the list, or null. */
  private static JsonObject listFilter(String body, String documentId) {
    JsonElement params = body.isBlank() ? null : JsonParser.parseString(body);
    for (JsonElement param : params != null && params.isJsonArray() ? params.getAsJsonArray() : new JsonArray()) {
      JsonObject value = param.getAsJsonObject();
      if (new JsonPrimitive("LIST_FILTER").equals(value.get("Type")) && new JsonPrimitive(documentId).equals(value.get("Id"))) {
        return value;
      }
    }
    return null;
  }

  /**
   * Whether the record meets the list filter's conditions (a field's value among the values given
   * to IN): all of them, or any one in the filter mode UNION. No filter or no conditions: it does.
   */
  private static boolean matches(JsonObject record, JsonObject listFilter) {
    JsonArray conditions = listFilter != null && listFilter.has("Value") ? listFilter.getAsJsonArray("Value") : new JsonArray();
    boolean any = listFilter != null && listFilter.has("FilterMode") && "UNION".equals(listFilter.get("FilterMode").getAsString());
    if (conditions.isEmpty()) {
      return true;
    }
    for (JsonElement element : conditions) {
      JsonObject condition = element.getAsJsonObject();
      boolean met = true;
      for (JsonElement operation : condition.getAsJsonArray("Operations")) {
        JsonObject named = operation.getAsJsonObject();
        met &= "IN".equals(named.get("Name").getAsString())
            && named.getAsJsonArray("Value").contains(record.get(condition.get("Id").getAsString()));
      }
      if (met == any) {
        return any;
      }
    }
    return !any;
  }

  /** The document a user can open for a document's records: a page's form, else the document itself. */
  private String openableDocument(String documentId) {
    for (JsonElement element : data.getAsJsonArray("documents")) {
      JsonObject document = element.getAsJsonObject();
      if (findDocument(documentId).has("page") && document.has("embedded")
          && document.getAsJsonArray("embedded").contains(new JsonPrimitive(documentId))) {
        return document.get("Id").getAsString();
      }
    }
    return documentId;
  }

  /**
   * Where a link to this instance leads in the app: the document the data file's universal_links
   * name for its path, nothing for another path; enabled as the data file says.
   */
  private JsonObject universalLink(String url) {
    JsonObject links = data.getAsJsonObject("universal_links");
    JsonObject result = new JsonObject();
    result.addProperty("enabled", links.get("enabled").getAsBoolean());
    JsonElement documentId = links.getAsJsonObject("paths").get(URI.create(url).getPath());
    JsonObject document = documentId != null ? findDocument(documentId.getAsString()) : null;
    if (document != null) {
      JsonObject destination = new JsonObject();
      destination.addProperty("DocumentId", documentId.getAsString());
      JsonObject redirection = new JsonObject();
      redirection.addProperty("Type", "TO_DOCUMENT");
      redirection.addProperty("Title", document.get("Name").getAsString());
      redirection.add("Destination", destination);
      result.add("redirection", redirection);
    }
    return result;
  }

  private JsonObject findDocument(String documentId) {
    for (JsonElement element : data.getAsJsonArray("documents")) {
      if (element.getAsJsonObject().get("Id").getAsString().equals(documentId)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * A record as a list item: its number and description as text cells; the item and its number open
   * the record in its document.
   */
  private static JsonObject listItem(String documentId, JsonObject record) {
    JsonObject destination = new JsonObject();
    destination.addProperty("DocumentId", documentId);
    JsonObject recordParams = new JsonObject();
    recordParams.add("sys_id", record.get("sys_id"));
    JsonObject redirection = new JsonObject();
    redirection.addProperty("Type", "TO_DOCUMENT");
    redirection.add("Title", record.get("number"));
    redirection.add("Destination", destination);
    redirection.add("Params", recordParams);
    JsonObject action = new JsonObject();
    action.addProperty("Type", "REDIRECTION");
    action.add("Redirection", redirection);
    JsonObject number = new JsonObject();
    number.addProperty("Type", "TEXT");
    number.add("Title", record.get("number"));
    number.add("Action", action);
    JsonObject description = new JsonObject();
    description.addProperty("Type", "TEXT");
    description.add("Title", record.get("short_description"));
    JsonArray cells = new JsonArray();
    cells.add(number);
    cells.add(description);
    JsonObject item = new JsonObject();
    item.add("Id", record.get("sys_id"));
    item.add("Cells", cells);
    item.add("Action", action);
    return item;
  }

  /**
   * A record as a map item: the list item with ids and values on its cells (the map's view mappings name them),
   * the record's action on the item (the record in the document the map is a page of) and its place from the
   * data file's "locations", if it has one.
   */
  private JsonObject mapItem(String documentId, JsonObject record) {
    JsonObject item = listItem(openableDocument(documentId), record);
    JsonArray cells = item.getAsJsonArray("Cells");
    for (int i = 0; i < cells.size(); i++) {
      String field = i == 0 ? "number" : "short_description";
      cells.get(i).getAsJsonObject().addProperty("Id", field);
      cells.get(i).getAsJsonObject().add("Value", record.get(field));
    }
    item.add("Action", cells.get(0).getAsJsonObject().get("Action"));
    JsonObject locations = data.has("locations") ? data.getAsJsonObject("locations") : new JsonObject();
    if (locations.has(record.get("sys_id").getAsString())) {
      item.add("Location", locations.get(record.get("sys_id").getAsString()));
    }
    return item;
  }

  /**
   * Global search (GET /api/search) over the records of the tables of the data file's "search"
   * groups: a record matches when its number or description holds the value (ignoring case). Without
   * a source, the results come grouped by table, each group's first page; with a source (a table),
   * one page of that group from the offset. Each group says whether it has more, and the tables with
   * results are the sources to narrow to. Nothing matching: no group and an empty state.
   */
  private JsonObject search(Map<String, String> params) {
    String value = params.getOrDefault("value", "");
    String source = params.get("source");
    int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
    int pageSize = data.getAsJsonObject("search").get("page_size").getAsInt();
    JsonArray groups = new JsonArray();
    JsonArray sources = new JsonArray();
    for (JsonElement element : data.getAsJsonObject("search").getAsJsonArray("groups")) {
      JsonObject definition = element.getAsJsonObject();
      String table = definition.get("table").getAsString();
      List<JsonObject> found = searchRecords(table, value);
      if (found.isEmpty() || (source != null && !source.isEmpty() && !source.equals(table))) {
        continue;
      }
      JsonObject sourceEntry = new JsonObject();
      sourceEntry.addProperty("Id", table);
      sourceEntry.add("Name", definition.get("title"));
      sources.add(sourceEntry);
      JsonArray items = new JsonArray();
      for (JsonObject record : found.subList(Math.min(offset, found.size()), Math.min(offset + pageSize, found.size()))) {
        JsonObject item = listItem(recordDocument(table, record), record);
        for (JsonElement cell : item.getAsJsonArray("Cells")) {
          cell.getAsJsonObject().add("Value", cell.getAsJsonObject().get("Title"));
        }
        items.add(item);
      }
      JsonObject group = new JsonObject();
      group.addProperty("Id", table);
      group.add("Title", definition.get("title"));
      group.add("Items", items);
      JsonObject container = new JsonObject();
      container.add("group", group);
      container.addProperty("has_more", offset + pageSize < found.size());
      groups.add(container);
    }
    JsonObject results = new JsonObject();
    results.addProperty("search_id", newSecret());
    results.addProperty("scope_id", params.get("context"));
    results.addProperty("grouped", source == null || source.isEmpty());
    results.add("groups", groups);
    if (source == null || source.isEmpty()) {
      results.add("sources", sources);
    }
    if (groups.isEmpty()) {
      JsonObject empty = new JsonObject();
      empty.addProperty("Title", "No results");
      empty.addProperty("Message", "Nothing matches \"" + value + "\".");
      results.add("empty_state", empty);
    }
    return results;
  }

  /**
   * The records of a table whose number or description holds the value, ignoring case; the ones
   * opened more often from the results first.
   */
  private List<JsonObject> searchRecords(String table, String value) {
    List<JsonObject> found = new ArrayList<>();
    String term = value.toLowerCase(java.util.Locale.ROOT);
    for (JsonElement element : data.getAsJsonObject("records").getAsJsonArray(table)) {
      JsonObject record = element.getAsJsonObject();
      for (String field : new String[] {"number", "short_description"}) {
        if (!term.isEmpty() && record.has(field)
            && record.get(field).getAsString().toLowerCase(java.util.Locale.ROOT).contains(term)) {
          found.add(record);
          break;
        }
      }
    }
    JsonObject clicks = data.getAsJsonObject("search").has("clicks")
        ? data.getAsJsonObject("search").getAsJsonObject("clicks") : new JsonObject();
    found.sort((a, b) -> Integer.compare(clicksOf(clicks, b), clicksOf(clicks, a)));
    return found;
  }

  private static int clicksOf(JsonObject clicks, JsonObject record) {
    String id = record.get("sys_id").getAsString();
    return clicks.has(id) ? clicks.get(id).getAsInt() : 0;
  }

  /** The document a record opens in: the first one (not a page) of its table whose records hold it. */
  private String recordDocument(String table, JsonObject record) {
    for (JsonElement element : data.getAsJsonArray("documents")) {
      JsonObject document = element.getAsJsonObject();
      if (!document.has("page") && document.has("table") && document.get("table").getAsString().equals(table)
          && records(document.get("Id").getAsString()).contains(record)) {
        return document.get("Id").getAsString();
      }
    }
    return null;
  }

  /** The terms suggested for a typed value: the numbers and descriptions of the records it finds. */
  private JsonArray searchSuggestions(String value) {
    JsonArray terms = new JsonArray();
    for (JsonElement element : data.getAsJsonObject("search").getAsJsonArray("groups")) {
      for (JsonObject record : searchRecords(element.getAsJsonObject().get("table").getAsString(),
          value != null ? value : "")) {
        terms.add(record.get("number"));
      }
    }
    return terms;
  }

  /** A search result the user opened (POST /api/search/click): counted under its record's id. */
  private JsonObject searchClick(Map<String, String> form) {
    JsonObject search = data.getAsJsonObject("search");
    if (!search.has("clicks")) {
      search.add("clicks", new JsonObject());
    }
    JsonObject clicks = search.getAsJsonObject("clicks");
    String itemId = form.getOrDefault("item_id", "");
    clicks.addProperty(itemId, clicks.has(itemId) ? clicks.get(itemId).getAsInt() + 1 : 1);
    return new JsonObject();
  }

  /**
   * The chart reports of the data file, as the user may see them: one (GET /api/reports/{id}), a
   * batch (POST /api/reports/batch with the ids; each answer's body is Base64 JSON) and the score
   * data of one (POST /api/reports/{id}/score with a data configuration).
   */
  private void reports(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().split("/");
    withUser(exchange, token -> {
      if (path[3].equals("batch")) {
        JsonArray answers = new JsonArray();
        for (JsonElement id : JsonParser.parseString(body(exchange)).getAsJsonArray()) {
          JsonObject response = reportResponse(token.user, id.getAsString());
          JsonObject result = new JsonObject();
          result.add("result", response.get("result"));
          JsonObject answer = new JsonObject();
          answer.add("id", id);
          answer.add("status_code", response.get("status_code"));
          answer.addProperty("body", Base64.getEncoder().encodeToString(GSON.toJson(result).getBytes(StandardCharsets.UTF_8)));
          answers.add(answer);
        }
        return answers;
      }
      JsonObject response = reportResponse(token.user, path[3]);
      if (path.length < 5) {
        return response;
      }
      // The score data: the report as it is now, for the data configuration asked.
      JsonObject score = response.has("result") ? response.getAsJsonObject("result") : new JsonObject();
      JsonArray configurations = new JsonArray();
      configurations.add(JsonParser.parseString(body(exchange)));
      score.addProperty("chartReportId", path[3]);
      score.add("data_configurations", configurations);
      return score;
    });
  }

  /** A report's answer for the user: its status, and the report when the user may see it. */
  private JsonObject reportResponse(String userName, String reportId) {
    JsonObject definition = data.getAsJsonObject("reports").getAsJsonObject(reportId);
    boolean allowed = definition != null && hasRole(userName, definition);
    JsonObject response = new JsonObject();
    response.addProperty("report_id", reportId);
    response.addProperty("status_code", definition == null ? 404 : allowed ? 200 : 403);
    if (allowed) {
      response.add("result", report(definition));
    }
    return response;
  }

  /**
   * A report computed from the records of its document: the x values are the values of its x
   * field, and each series (a value of its series field, with its colour) counts the records per x
   * value; a point with records carries the query that lists them.
   */
  private JsonObject report(JsonObject definition) {
    String xField = definition.get("x_field").getAsString();
    String seriesField = definition.get("series_field").getAsString();
    List<JsonObject> records = records(definition.get("document").getAsString());
    TreeSet<String> xValues = new TreeSet<>();
    records.forEach(record -> xValues.add(record.get(xField).getAsString()));
    JsonObject seriesConfig = new JsonObject();
    JsonArray points = new JsonArray();
    for (Map.Entry<String, JsonElement> series : definition.getAsJsonObject("colors").entrySet()) {
      JsonObject queries = new JsonObject();
      for (String x : xValues) {
        long count = records.stream().filter(record -> record.get(xField).getAsString().equals(x)
            && record.get(seriesField).getAsString().equals(series.getKey())).count();
        if (count > 0) {
          queries.addProperty(x, xField + "=" + x + "^" + seriesField + "=" + series.getKey());
        }
        JsonObject point = new JsonObject();
        point.addProperty("data_set_key", series.getKey());
        point.addProperty("x_value", x);
        point.addProperty("y_value", String.valueOf(count));
        point.addProperty("x_display_value", x);
        points.add(point);
      }
      JsonObject colorMap = new JsonObject();
      colorMap.add(series.getKey(), series.getValue());
      JsonObject config = new JsonObject();
      config.add("color_map", colorMap);
      config.add("aggregate_queries", queries);
      seriesConfig.add(series.getKey(), config);
    }
    JsonObject report = new JsonObject();
    report.add("chartType", definition.get("chartType"));
    report.add("chart_title", definition.get("chart_title"));
    report.add("series_config", seriesConfig);
    report.add("points", points);
    return report;
  }

  /**
   * The user's favorites: list, add (with a new id, saved and last used now), rename (PATCH with the
   * form field "title") and delete by id. Each user's list is kept in the data under "favorites";
   * the dates are epoch milliseconds.
   */
  private void favorites(HttpExchange exchange) throws IOException {
    withUser(exchange, token -> {
      if (!data.has("favorites")) {
        data.add("favorites", new JsonObject());
      }
      JsonObject byUser = data.getAsJsonObject("favorites");
      if (!byUser.has(token.user)) {
        byUser.add(token.user, new JsonArray());
      }
      JsonArray list = byUser.getAsJsonArray(token.user);
      String path = exchange.getRequestURI().getPath();
      switch (exchange.getRequestMethod()) {
        case "POST":
          JsonObject body = JsonParser.parseString(body(exchange)).getAsJsonObject();
          JsonObject favorite = new JsonObject();
          favorite.addProperty("FavoriteId", newSecret());
          favorite.add("DocumentId", body.get("DocumentId"));
          favorite.add("Title", body.get("Title"));
          favorite.addProperty("CreationDate", System.currentTimeMillis());
          favorite.add("LastUsedDate", favorite.get("CreationDate"));
          list.add(favorite);
          return favorite;
        case "PATCH":
          String renamedId = path.substring(path.lastIndexOf('/') + 1);
          for (JsonElement entry : list) {
            if (entry.getAsJsonObject().get("FavoriteId").getAsString().equals(renamedId)) {
              entry.getAsJsonObject().addProperty("Title", query(body(exchange)).get("title"));
              return entry;
            }
          }
          return null;
        case "DELETE":
          String id = path.substring(path.lastIndexOf('/') + 1);
          list.asList().removeIf(entry -> entry.getAsJsonObject().get("FavoriteId").getAsString().equals(id));
          return new JsonObject();
        default:
          return list;
      }
    });
  }

  /**
   * The custom maps of the data file ("custom_maps"): the map of the parameter document a custom map
   * input is on (POST /api/custommap, the document's id in its ParameterData) as a CUSTOM_MAP
   * template whose items are the map's locations, and the address of a map's bundle (GET
   * /api/custommap/{id}/bundle), good for one download.
   */
  private void customMap(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().split("/");
    JsonObject map = path.length > 3 ? findCustomMap("Id", path[3]) : null;
    JsonElement parameterData = path.length > 3 ? null
        : JsonParser.parseString(body(exchange)).getAsJsonObject().get("ParameterData");
    if (path.length <= 3 && parameterData != null && parameterData.isJsonObject()) {
      map = findCustomMap("documents", parameterData.getAsJsonObject().get("Id"));
    }
    if (map == null) {
      text(exchange, 404, "application/json", "{\"error\":\"no such custom map\"}");
      return;
    }
    JsonObject found = map;
    withUser(exchange, token -> path.length > 3 ? bundleUrl(found) : customMapDocument(found));
  }

  /** The custom map whose field holds (or is) the value, or null. */
  private JsonObject findCustomMap(String field, Object value) {
    for (JsonElement element : data.has("custom_maps") ? data.getAsJsonArray("custom_maps") : new JsonArray()) {
      JsonElement held = element.getAsJsonObject().get(field);
      JsonElement wanted = value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(String.valueOf(value));
      if (held != null && (held.equals(wanted) || held.isJsonArray() && held.getAsJsonArray().contains(wanted))) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * A custom map as a CUSTOM_MAP input document: one item a location, pinned to its space on the
   * map's floor; the items again as the group of the map's name.
   */
  private JsonObject customMapDocument(JsonObject map) {
    JsonArray items = new JsonArray();
    for (JsonElement element : map.getAsJsonArray("locations")) {
      JsonObject location = element.getAsJsonObject();
      JsonObject name = new JsonObject();
      name.addProperty("Type", "TEXT");
      name.add("Title", location.get("name"));
      JsonArray cells = new JsonArray();
      cells.add(name);
      JsonObject details = new JsonObject();
      details.add("floorId", map.get("floor"));
      JsonObject item = new JsonObject();
      item.add("Id", location.get("id"));
      item.add("Cells", cells);
      item.add("CustomMapId", map.get("Id"));
      item.add("CoordinateId", location.get("id"));
      item.add("PinText", location.get("name"));
      item.add("Details", details);
      item.add("ProviderKey", map.getAsJsonObject("provider").get("Id"));
      items.add(item);
    }
    JsonObject group = new JsonObject();
    group.add("Title", map.get("Name"));
    group.add("Items", items);
    JsonArray groups = new JsonArray();
    groups.add(group);
    JsonArray providers = new JsonArray();
    providers.add(map.get("provider"));
    JsonObject template = new JsonObject();
    template.addProperty("Type", "CUSTOM_MAP");
    template.addProperty("Id", map.get("Id").getAsString() + "_template");
    template.add("Title", map.get("Name"));
    template.add("Items", items);
    template.add("Groups", groups);
    template.add("Providers", providers);
    template.add("DefaultProviderId", map.getAsJsonObject("provider").get("Id"));
    template.addProperty("IsInput", true);
    JsonObject content = new JsonObject();
    content.add("Template", template);
    JsonObject document = new JsonObject();
    document.add("Id", map.get("Id"));
    document.add("Content", content);
    return document;
  }

  /** Where the map's bundle can be downloaded once, and when the map last changed. */
  private JsonObject bundleUrl(JsonObject map) {
    String token = newSecret();
    bundleTokens.put(token, map.get("Id").getAsString());
    JsonObject url = new JsonObject();
    url.addProperty("url", getUrl() + "/cdn/custommap/" + map.get("Id").getAsString() + "?token=" + token);
    url.add("updated_at", map.get("updated_at"));
    JsonObject answer = new JsonObject();
    answer.add("result", url);
    return answer;
  }

  /**
   * A custom map's bundle, for a token handed out with its address: the venue of its floor, one
   * rectangular space (polygon) and one location a location of the map. Each download is counted in
   * the map's "downloads".
   */
  private void mapBundle(HttpExchange exchange) throws IOException {
    String mapId = exchange.getRequestURI().getPath().substring("/cdn/custommap/".length());
    String token = query(exchange.getRequestURI().getRawQuery()).get("token");
    JsonObject map = findCustomMap("Id", mapId);
    if (token == null || !mapId.equals(bundleTokens.remove(token)) || map == null) {
      text(exchange, 403, "text/plain", "no such bundle");
      return;
    }
    map.addProperty("downloads", map.has("downloads") ? map.get("downloads").getAsInt() + 1 : 1);
    JsonObject floor = new JsonObject();
    floor.addProperty("id", mapId + "_floor");
    floor.add("name", map.get("floor"));
    JsonArray maps = new JsonArray();
    maps.add(floor);
    JsonArray polygons = new JsonArray();
    JsonArray locations = new JsonArray();
    for (JsonElement element : map.getAsJsonArray("locations")) {
      JsonObject place = element.getAsJsonObject();
      double x = place.get("x").getAsDouble();
      double y = place.get("y").getAsDouble();
      double[][] corners = {{x, y}, {x + place.get("width").getAsDouble(), y},
          {x + place.get("width").getAsDouble(), y + place.get("height").getAsDouble()},
          {x, y + place.get("height").getAsDouble()}};
      JsonArray vertices = new JsonArray();
      for (double[] corner : corners) {
        JsonObject vertex = new JsonObject();
        vertex.addProperty("x", corner[0]);
        vertex.addProperty("y", corner[1]);
        vertices.add(vertex);
      }
      JsonObject polygon = new JsonObject();
      polygon.addProperty("id", "polygon_" + place.get("id").getAsString());
      polygon.add("externalId", place.get("id"));
      polygon.add("map", floor.get("id"));
      polygon.add("vertices", vertices);
      polygons.add(polygon);
      JsonArray ofLocation = new JsonArray();
      ofLocation.add(polygon.get("id"));
      JsonObject location = new JsonObject();
      location.add("id", place.get("id"));
      location.add("name", place.get("name"));
      location.add("polygons", ofLocation);
      locations.add(location);
    }
    JsonObject venue = new JsonObject();
    venue.add("maps", maps);
    venue.add("polygons", polygons);
    venue.add("locations", locations);
    json(exchange, 200, venue);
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

  /**
   * A web page of the data file's {@code pages}, for the web session of its cookie (the session is
   * tried first, as the app's X-AuthorizeByCookieFirst asks) or for a valid bearer token, which starts
   * the web session on the token's session id. The page's script tells the app's bridge its title and
   * bottom buttons.
   */
  private void page(HttpExchange exchange) throws IOException {
    JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(exchange.getRequestURI().getPath());
    String sessionId = null;
    String cookies = exchange.getRequestHeaders().getFirst("Cookie");
    for (String cookie : cookies != null ? cookies.split(";") : new String[0]) {
      String[] parts = cookie.trim().split("=", 2);
      for (Token live : accessTokens.values()) {
        if (parts[0].equals("JSESSIONID") && parts.length > 1 && live.sessionId.equals(parts[1])
            && live.expiresAt >= System.currentTimeMillis()) {
          sessionId = live.sessionId;
        }
      }
    }
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    if (sessionId == null && token != null && token.expiresAt >= System.currentTimeMillis()) {
      sessionId = token.sessionId;
      exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/; HttpOnly");
    }
    if (sessionId == null || page == null) {
      text(exchange, sessionId == null ? 401 : 404, "text/html", "<html><body>"
          + (sessionId == null ? "Not signed in" : "No such page") + "</body></html>");
      return;
    }
    StringBuilder html = new StringBuilder("<html><head><title>").append(page.get("title").getAsString())
        .append("</title></head><body><h1>").append(page.get("title").getAsString()).append("</h1><p>")
        .append(page.get("text").getAsString()).append("</p>");
    for (JsonElement link : page.getAsJsonArray("links")) {
      html.append("<p><a href=\"").append(link.getAsJsonObject().get("href").getAsString()).append("\">")
          .append(link.getAsJsonObject().get("text").getAsString()).append("</a></p>");
    }
    JsonObject title = new JsonObject();
    title.addProperty("method", "viewLayout.setTitle");
    title.add("params", new JsonObject());
    title.getAsJsonObject("params").add("title", page.get("title"));
    JsonObject buttons = new JsonObject();
    buttons.addProperty("method", "viewLayout.setBottomButtons");
    buttons.add("params", new JsonObject());
    buttons.getAsJsonObject("params").add("buttons", page.get("buttons"));
    html.append("<script>\n");
    for (JsonObject message : new JsonObject[] {title, buttons}) {
      html.append("CabrilloAndroid.postMessage('")
          .append(GSON.toJson(message).replace("\\", "\\\\").replace("'", "\\'")).append("');\n");
    }
    text(exchange, 200, "text/html", html.append("</script></body></html>").toString());
  }

  /** As withUser for a user with the impersonator role; a signed-in user without it is refused (403). */
  private void asImpersonator(HttpExchange exchange, UserAnswer answer) throws IOException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
    JsonObject user = token != null ? findUser(token.user) : null;
    if (user != null && !(user.has("roles")
        && user.getAsJsonArray("roles").contains(new JsonPrimitive("impersonator")))) {
      text(exchange, 403, "application/json", "{\"error\":\"not an impersonator\"}");
      return;
    }
    withUser(exchange, answer);
  }

  /**
   * The page (offset, limit) of the users other than the signed-in one whose name or user name
   * holds the filter, ignoring case, in the data file's order.
   */
  private JsonArray impersonableUsers(String signedIn, Map<String, String> params) {
    String filter = params.getOrDefault("filter", "").toLowerCase(java.util.Locale.ROOT);
    int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
    int limit = Integer.parseInt(params.getOrDefault("limit", "50"));
    JsonArray page = new JsonArray();
    int matched = 0;
    for (JsonElement element : data.getAsJsonArray("users")) {
      JsonObject user = element.getAsJsonObject();
      String userName = user.get("user_name").getAsString();
      String name = user.get("name").getAsString();
      if (userName.equals(signedIn) || !(userName.toLowerCase(java.util.Locale.ROOT).contains(filter)
          || name.toLowerCase(java.util.Locale.ROOT).contains(filter))) {
        continue;
      }
      if (matched++ >= offset && page.size() < limit) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", userName);
        item.addProperty("DisplayName", name);
        item.addProperty("UserName", userName);
        page.add(item);
      }
    }
    return page;
  }

  /**
   * The instance's own admin call (no sign-in of the app): ends every session of the user given as
   * "user", as an administrator revoking them would; the user's tokens are no longer taken.
   */
  private void revokeUser(HttpExchange exchange) throws IOException {
    String user = query(exchange.getRequestURI().getRawQuery()).get("user");
    accessTokens.values().removeIf(token -> token.user.equals(user));
    refreshTokens.values().removeIf(user::equals);
    exchange.sendResponseHeaders(204, -1);
    exchange.close();
  }

  private interface UserAnswer {
    JsonElement answer(Token token) throws IOException;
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

  /** Every value of a repeated query parameter. */
  private static List<String> queryList(HttpExchange exchange, String name) {
    List<String> values = new ArrayList<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw != null ? raw.split("&") : new String[0]) {
      String[] parts = pair.split("=", 2);
      if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name) && parts.length > 1) {
        values.add(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
      }
    }
    return values;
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
