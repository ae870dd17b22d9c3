/*
 * Robolectric test of RichControlHandler for a stored prompt that arrives again: an answered
 * conversation item is inserted into the DAO, the same greeting is passed to handleMessage, and
 * the stored response data must be unchanged.
 */
package com.zennetec.nowchat.network.handlers;

import static org.junit.Assert.assertEquals;

import com.zennetec.nowchat.amb.Message;
import com.zennetec.nowchat.network.MessageIdentifier;
import com.zennetec.nowchat.network.MessageType;
import com.zennetec.nowchat.repo.ConversationItem;
import com.zennetec.nowchat.repo.ConversationItemDao;
import com.zennetec.nowchat.repo.ResponseDeliveredStatus;
import com.zennetec.nowchat.repo.SessionContextDao;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichControlHandlerTest {
  /** The greeting came with the history, the user answered it, then the channel delivers it too. */
  @Test
  public void aPromptDeliveredAgainKeepsTheUsersAnswer() {
    ConversationItemDao items = new ConversationItemDao();
    MessageIdentifier identifier = new MessageIdentifier();
    Map<String, Object> greeting = Map.of("messageId", "greeting", "direction", "outbound",
        "richControl", Map.of("uiType", "TopicPicker", "label", "What can I help you with?"));
    // The type is worked out once and used both to build the stored item and for the handler call,
    // so both paths see the same kind of message.
    MessageType type = identifier.identifyMessage(greeting);
    ConversationItem answered = ConversationItem.fromMessageData(greeting, type);
    answered.setResponseData("{\"label\":\"order a pizza\",\"value\":\"order a pizza\"}");
    // The stored item carries an answer marked as delivered before the prompt is handled again.
    answered.setResponseDeliveredStatus(ResponseDeliveredStatus.DELIVERED_OR_NA);
    items.insert(answered);

    new RichControlHandler(items, identifier, new SessionContextDao()).handleMessage(new Message(Map.of("data", greeting)), type);

    assertEquals(answered.getResponseData(), items.find("greeting").getResponseData());
  }
}
