/*
 * Robolectric end-to-end tests of the chat screen. setUp starts the stub instance, signs in and
 * opens the Incidents overview; openChat taps the chat cell, picks out the ChatActivity intent and
 * opens it through UserSteps. Tests then wait for agent messages by their text, tap topic buttons,
 * type into the input, reopen the chat to see its stored history, or stop the server to see the
 * network banner. tearDown signs out of the SDK singleton and stops the server.
 */
package com.zennetec.nowchat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.nowchat.ui.ChatActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The chat with the stub instance's virtual agent, started from the chat cell of the Incidents overview. */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {
  /**
   * The agent's opening message, which several tests wait for before they act.
   */
  private static final String GREETING = "Hi Abel, I am the virtual agent of the service desk. What can I help you with?";

  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    // Waits until the tab strip of the opened Incidents screen has at least one tab, so the pager
    // exists before openChat uses it.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > 0);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Taps the chat cell of the overview page and opens the chat screen it starts. */
  private Activity openChat() throws Exception {
    ViewPager pager = tabs.findViewById(R.id.view_pager);
    // The current page's fragment and its cell list load asynchronously, and cells returns null
    // until the page view exists.
    UserSteps.await(() -> cells(pager) != null && cells(pager).getAdapter().getItemCount() > 0);
    RecyclerView cells = cells(pager);
    // Scrolls one position at a time until the chat cell's text is on screen, failing once every
    // position has been tried; each scroll waits for that position's holder to be bound.
    for (int i = 0; UserSteps.viewWithText(tabs, "Chat with the virtual agent") == null; i++) {
      assertTrue("No chat cell", i < cells.getAdapter().getItemCount());
      cells.scrollToPosition(i);
      // A copy is needed because the lambda takes only an effectively final value.
      int position = i;
      UserSteps.await(() -> cells.findViewHolderForAdapterPosition(position) != null);
    }
    cells.findContainingItemView(UserSteps.viewWithText(tabs, "Chat with the virtual agent")).performClick();
    Intent[] chat = new Intent[1];
    // getNextStartedActivity removes each intent it returns, so other started activities are
    // popped and skipped until one targets ChatActivity; the array carries that intent out of the
    // lambda.
    UserSteps.await(() -> {
      Intent started = shadowOf(tabs).getNextStartedActivity();
      if (started != null && started.getComponent() != null
          && started.getComponent().getClassName().equals(ChatActivity.class.getName())) {
        chat[0] = started;
      }
      return chat[0] != null;
    });
    Intent intent = chat[0];
    return UserSteps.open(intent);
  }

  private static RecyclerView cells(ViewPager pager) {
    // Gives null until the current page's fragment has a view.
    View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    return page == null ? null : page.findViewById(R.id.recycler_view);
  }

  private static void tap(Activity chat, String text) throws Exception {
    // The click goes to the label's parent view rather than to the label itself.
    UserSteps.await(() -> UserSteps.viewWithText(chat, text) != null);
    ((View) UserSteps.viewWithText(chat, text).getParent()).performClick();
  }

  private static void type(Activity chat, String text) {
    EditText input = chat.findViewById(R.id.editText);
    input.setText(text);
    // Sends the text as the keyboard's send key would, without a button click.
    input.onEditorAction(EditorInfo.IME_ACTION_SEND);
  }

  @Test
  public void theChatOpensWithTheAgentsGreeting() throws Exception {
    Activity chat = openChat();
    UserSteps.await(() -> UserSteps.viewWithText(chat, GREETING) != null);
    assertNotNull(UserSteps.viewWithText(chat, "Reset my password"));
    assertNotNull(UserSteps.viewWithText(chat, "Report an outage"));
  }

  @Test
  public void aTopicsQuestionAnsweredGetsTheNextStep() throws Exception {
    Activity chat = openChat();
    tap(chat, "Reset my password");
    tap(chat, "VPN");
    UserSteps.await(() -> UserSteps.viewWithText(chat,
        "Your VPN password is reset; the new one is sent to your phone. Anything else?") != null);
    assertNotNull(UserSteps.viewWithText(chat, "Which account's password should be reset?"));
  }

  @Test
  public void textTheAgentDoesNotKnowIsNotUnderstood() throws Exception {
    Activity chat = openChat();
    UserSteps.await(() -> UserSteps.viewWithText(chat, GREETING) != null);
    type(chat, "order a pizza");
    UserSteps.await(() -> UserSteps.viewWithText(chat,
        "Sorry, I did not understand \"order a pizza\". These are the topics I know:") != null);
    // The typed text shows under the prompt it answers once stored, which may come after the reply.
    UserSteps.await(() -> inConversation(chat, "order a pizza"));
  }

  /** Whether the conversation holds a message with that text, each scrolled to in turn. */
  private static boolean inConversation(Activity chat, String text) {
    // Only rows that are laid out can be found by text, so each position is scrolled to and the
    // looper idled before the lookup.
    RecyclerView messages = chat.findViewById(R.id.recyclerView);
    for (int position = 0; position < messages.getAdapter().getItemCount(); position++) {
      messages.scrollToPosition(position);
      ShadowLooper.idleMainLooper();
      if (UserSteps.viewWithText(chat, text) != null) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void reopeningTheChatShowsTheHistory() throws Exception {
    Activity chat = openChat();
    tap(chat, "Report an outage");
    UserSteps.await(() -> UserSteps.viewWithText(chat, "What is out of service?") != null);
    // Finishing the chat and opening it again checks that the conversation, including its pending
    // question, is restored and can still be answered.
    chat.finish();
    Activity reopened = openChat();
    UserSteps.await(() -> UserSteps.viewWithText(reopened, "What is out of service?") != null);
    assertNotNull(UserSteps.viewWithText(reopened, GREETING));
    tap(reopened, "Printer");
    UserSteps.await(() -> UserSteps.viewWithText(reopened,
        "An incident for the Printer outage is opened. Anything else?") != null);
  }

  @Test
  public void theNetworkBannerShowsWhenTheChannelDrops() throws Exception {
    Activity chat = openChat();
    UserSteps.await(() -> UserSteps.viewWithText(chat, GREETING) != null);
    assertTrue(!chat.findViewById(R.id.network_status_banner).isShown());
    // Stopping the server drops the chat's channel; the banner, hidden before this, must then show
    // the reconnect text.
    server.stop();
    UserSteps.await(() -> UserSteps.viewWithText(chat, "No connection. Trying to reconnect…") != null);
    assertTrue(chat.findViewById(R.id.network_status_banner).isShown());
  }
}
