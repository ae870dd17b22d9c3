/*
 * Part of the stand-in for the instance: its virtual agent and the live channel the chat speaks
 * (Bayeux over HTTP long-polling at /amb: handshake with the chat session, subscribe to the
 * session's channel, connect to poll the messages delivered there, publish the user's messages,
 * the history service, disconnect). A plain agent answers from the "virtual_agent" entry of the
 * data file: a greeting with its topics, a topic's question with its choices, the choice echoed in
 * its answer with the topics again, and for text it doesn't know "not understood" with the topics.
 * Each user's conversation is kept, with its history, until the user starts a new one.
 */
package stubs.instance;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class VirtualAgent {
  private static final Gson GSON = new Gson();

  private final JsonObject agent;
  private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
  private final Map<String, Session> sessions = new ConcurrentHashMap<>();
  private final Map<String, Session> clients = new ConcurrentHashMap<>();

  /** A user's conversation: its messages in order and the topic whose question waits for a choice. */
  private static final class Conversation {
    final String id = UUID.randomUUID().toString();
    final String userName;
    final List<JsonObject> messages = new ArrayList<>();
    String topic;
    int serialNumber;

    Conversation(String userName) {
      this.userName = userName;
    }
  }

  /** A chat session a chat action started: its channel and the messages not yet delivered on it. */
  private static final class Session {
    final String id = UUID.randomUUID().toString();
    final String firstName;
    final List<JsonObject> pending = new ArrayList<>();
    Conversation conversation;

    Session(String firstName) {
      this.firstName = firstName;
    }

    String channel() {
      return "/chat/" + id;
    }
  }

  VirtualAgent(JsonObject agent) {
    this.agent = agent;
  }

  /**
   * Starts a chat session for the user: it continues the user's conversation, or starts one with
   * the greeting. Answers the session's id, channel and conversation.
   */
  synchronized JsonObject startSession(String userName, String userFullName) {
    Session session = new Session(userFullName.split(" ")[0]);
    session.conversation = conversations.get(userName);
    if (session.conversation == null) {
      greet(session, userName);
    }
    sessions.put(session.id, session);
    JsonObject answer = new JsonObject();
    answer.addProperty("sessionId", session.id);
    answer.addProperty("channel", session.channel());
    answer.addProperty("conversationId", session.conversation.id);
    return answer;
  }

  /** The channel: a batch of Bayeux messages in, the batch of replies (and deliveries) out. */
  void bayeux(HttpExchange exchange) throws IOException {
    String body;
    try (InputStream in = exchange.getRequestBody()) {
      body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    JsonArray replies = new JsonArray();
    synchronized (this) {
      for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
        handle(element.getAsJsonObject(), replies);
      }
    }
    byte[] bytes = GSON.toJson(replies).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private void handle(JsonObject message, JsonArray replies) {
    String channel = message.get("channel").getAsString();
    JsonObject reply = new JsonObject();
    reply.addProperty("channel", channel);
    if (message.has("id")) {
      reply.add("id", message.get("id"));
    }
    replies.add(reply);
    Session session = message.has("clientId") ? clients.get(message.get("clientId").getAsString()) : null;
    if (channel.equals("/meta/handshake")) {
      JsonObject ext = message.has("ext") ? message.getAsJsonObject("ext") : new JsonObject();
      session = ext.has("sessionId") ? sessions.get(ext.get("sessionId").getAsString()) : null;
      if (session != null) {
        String clientId = UUID.randomUUID().toString();
        clients.put(clientId, session);
        reply.addProperty("clientId", clientId);
        reply.addProperty("version", "1.0");
      }
      refuseUnless(session != null, reply, "403::Unknown session");
      return;
    }
    if (session == null) {
      refuseUnless(false, reply, "402::Unknown client");
      JsonObject advice = new JsonObject();
      advice.addProperty("reconnect", "handshake");
      reply.add("advice", advice);
      return;
    }
    switch (channel) {
      case "/meta/subscribe":
        reply.add("subscription", message.get("subscription"));
        refuseUnless(session.channel().equals(message.get("subscription").getAsString()), reply,
            "403::Not the session's channel");
        break;
      case "/meta/connect":
        // Long-polling with no wait: the messages delivered so far come with the reply, and the
        // advice says how soon to poll again.
        for (JsonObject data : session.pending) {
          JsonObject delivery = new JsonObject();
          delivery.addProperty("channel", session.channel());
          delivery.add("data", data);
          replies.add(delivery);
        }
        session.pending.clear();
        JsonObject advice = new JsonObject();
        advice.addProperty("reconnect", "retry");
        advice.addProperty("interval", 200);
        advice.addProperty("timeout", 0);
        reply.add("advice", advice);
        reply.addProperty("successful", true);
        break;
      case "/meta/disconnect":
        clients.remove(message.get("clientId").getAsString());
        reply.addProperty("successful", true);
        break;
      case "/service/chat/history":
        JsonObject history = new JsonObject();
        JsonArray messages = new JsonArray();
        session.conversation.messages.forEach(messages::add);
        history.add("messages", messages);
        reply.add("data", history);
        reply.addProperty("successful", true);
        break;
      default:
        refuseUnless(channel.equals(session.channel()), reply, "403::Not the session's channel");
        if (channel.equals(session.channel())) {
          answer(session, message.getAsJsonObject("data"));
        }
    }
  }

  private static void refuseUnless(boolean successful, JsonObject reply, String error) {
    reply.addProperty("successful", successful);
    if (!successful) {
      reply.addProperty("error", error);
    }
  }

  /** The agent's answer to what the user sent. */
  private void answer(Session session, JsonObject data) {
    if (data.has("action") && data.get("action").getAsString().equals("startConversation")) {
      greet(session, session.conversation.userName);
      return;
    }
    Conversation conversation = session.conversation;
    JsonObject inbound = data.deepCopy();
    inbound.addProperty("conversationId", conversation.id);
    inbound.addProperty("serialNumber", 0);
    conversation.messages.add(inbound);
    JsonObject control = data.has("richControl") ? data.getAsJsonObject("richControl") : new JsonObject();
    String value = control.has("value") ? control.get("value").getAsString() : "";
    String text = control.has("searchText") ? control.get("searchText").getAsString() : value;
    JsonObject topic = conversation.topic == null ? null : topic(conversation.topic, null);
    if (topic != null) {
      conversation.topic = null;
      for (JsonElement choice : topic.getAsJsonArray("choices")) {
        if (choice.getAsString().equalsIgnoreCase(value) || choice.getAsString().equalsIgnoreCase(text)) {
          send(session, topicPicker(String.format(topic.get("answer").getAsString(), choice.getAsString())));
          return;
        }
      }
    } else if ((topic = topic(value, text)) != null) {
      conversation.topic = topic.get("id").getAsString();
      JsonObject question = new JsonObject();
      question.addProperty("uiType", "Picker");
      question.addProperty("label", topic.get("question").getAsString());
      JsonArray options = new JsonArray();
      for (JsonElement choice : topic.getAsJsonArray("choices")) {
        options.add(option(choice.getAsString(), choice.getAsString()));
      }
      question.add("options", options);
      send(session, question);
      return;
    }
    send(session, topicPicker(String.format(agent.get("not_understood").getAsString(), text)));
  }

  /** A new conversation for the session's user, opened by the greeting. */
  private void greet(Session session, String userName) {
    session.conversation = new Conversation(userName);
    conversations.put(userName, session.conversation);
    send(session, topicPicker(String.format(agent.get("greeting").getAsString(), session.firstName)));
  }

  /** The topic of that id, or of that name. */
  private JsonObject topic(String id, String name) {
    for (JsonElement element : agent.getAsJsonArray("topics")) {
      JsonObject topic = element.getAsJsonObject();
      if (topic.get("id").getAsString().equals(id) || topic.get("name").getAsString().equalsIgnoreCase(name)) {
        return topic;
      }
    }
    return null;
  }

  private JsonObject topicPicker(String label) {
    JsonObject picker = new JsonObject();
    picker.addProperty("uiType", "TopicPicker");
    picker.addProperty("label", label);
    JsonArray options = new JsonArray();
    for (JsonElement topic : agent.getAsJsonArray("topics")) {
      options.add(option(topic.getAsJsonObject().get("name").getAsString(), topic.getAsJsonObject().get("id").getAsString()));
    }
    picker.add("options", options);
    return picker;
  }

  private static JsonObject option(String label, String value) {
    JsonObject option = new JsonObject();
    option.addProperty("label", label);
    option.addProperty("value", value);
    return option;
  }

  /** The agent's message with that control, kept in the conversation and delivered on the session's channel. */
  private static void send(Session session, JsonObject richControl) {
    Conversation conversation = session.conversation;
    JsonObject message = new JsonObject();
    message.addProperty("messageId", UUID.randomUUID().toString());
    message.addProperty("conversationId", conversation.id);
    message.addProperty("direction", "outbound");
    message.addProperty("serialNumber", ++conversation.serialNumber);
    message.add("richControl", richControl);
    conversation.messages.add(message);
    session.pending.add(message);
  }
}
