/*
 * Robolectric end-to-end tests of write-back actions. Each test starts the stub instance server,
 * signs in through UserSteps and opens the Incidents overview in TabsActivity before it taps
 * cells. The helpers find the overview fragment through the ViewPager, scroll its RecyclerView to
 * reach a cell by title, and wait for new dialogs; the shown field keeps the last dialog so that
 * the next wait skips it. Assertions check both the alerts on screen and the server's record JSON.
 */
package com.zennetec.mobilesky.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.document.ui.AbstractDocumentFragment;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import stubs.playservices.PlayStore;
import testsupport.UserSteps;

/** Write-backs run from the cells of the Incidents overview of the stub instance, and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class WriteBackFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;
  /**
   * Last dialog returned by awaitDialog; without it, a dialog from an earlier step that is still
   * showing would satisfy the next wait.
   */
  private Dialog shown;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    openIncidents();
  }

  @After
  public void tearDown() {
    // Banners are let run out: the snackbar manager outlives the test and would hold the next test's back.
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    // The SDK is a singleton shared across tests, so a session left open would carry over into the
    // next test.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** From the applications tab, opens Incidents on its overview page. */
  private void openIncidents() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // The tab content loads asynchronously, so the Incidents label is awaited first, and the click
    // then goes to the label's parent row rather than to the label itself.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    awaitOverview();
  }

  private void awaitOverview() throws Exception {
    // The overview counts as ready only when page 0 exists, its view is created and its cell list
    // has at least one item.
    UserSteps.await(() -> page() != null && page().getView() != null
        && ((RecyclerView) page().getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
  }

  private AbstractDocumentFragment<?> page() {
    ViewPager pager = tabs.findViewById(R.id.view_pager);
    // A missing pager or an empty adapter gives null, which callers use to tell that Incidents has
    // been left.
    return pager == null || pager.getAdapter().getCount() == 0 ? null
        : (AbstractDocumentFragment<?>) pager.getAdapter().instantiateItem(pager, 0);
  }

  /** Scrolls the overview until the cell of that title is laid out, and returns its view. */
  private View cell(String title) throws Exception {
    RecyclerView cells = page().getView().findViewById(R.id.recycler_view);
    for (int position = 0; position < cells.getAdapter().getItemCount(); position++) {
      // RecyclerView lays out only the rows in view, so each position is scrolled to and the
      // looper is idled briefly before the children are searched.
      cells.scrollToPosition(position);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      for (int i = 0; i < cells.getChildCount(); i++) {
        TextView titleText = cells.getChildAt(i).findViewById(R.id.title_text);
        if (titleText != null && title.contentEquals(titleText.getText())) {
          return cells.getChildAt(i);
        }
      }
    }
    // Reached when no position, once scrolled to, showed a row with this title.
    throw new AssertionError("No cell " + title);
  }

  private String valueOf(String title) throws Exception {
    return ((TextView) cell(title).findViewById(R.id.value_text)).getText().toString();
  }

  /** Waits for the next dialog to show and returns it. */
  private AlertDialog awaitDialog() throws Exception {
    // The wait needs three things: an AlertDialog rather than some other Dialog, one different
    // from the dialog already handled, and one that is on screen.
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != shown
        && ShadowDialog.getLatestDialog().isShowing());
    shown = ShadowDialog.getLatestDialog();
    return (AlertDialog) shown;
  }

  private static EditText inputOf(Dialog dialog) {
    return findInput((ViewGroup) dialog.getWindow().getDecorView());
  }

  /**
   * Depth-first search of the dialog's view tree; it returns the first EditText found, or null if
   * there is none.
   */
  private static EditText findInput(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      EditText found = child instanceof EditText ? (EditText) child
          : child instanceof ViewGroup ? findInput((ViewGroup) child) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private void awaitText(String text) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(tabs, text) != null);
  }

  private JsonObject incident(int index) {
    // Reads the stub server's live data, so assertions see what a write-back changed on the server
    // rather than what the UI shows.
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(index).getAsJsonObject();
  }

  @Test
  public void aWriteBackWithoutParamsChangesTheRecordsAndShowsItsAlert() throws Exception {
    // The count starts at 2 and must read 0 once the overview is opened again, which shows that
    // the write-back changed both records.
    assertEquals("2", valueOf("Open incidents"));
    cell("Start work on new incidents").performClick();
    awaitText("You have 2 messages");
    // Going back until page() is null and then opening Incidents again makes the overview show
    // values loaded after the write-back.
    tabs.onBackPressed();
    UserSteps.await(() -> page() == null);
    openIncidents();
    assertEquals("0", valueOf("Open incidents"));
  }

  @Test
  public void theSingleTextFieldSendsTheTypedValueAndOpensTheDestination() throws Exception {
    cell("Rename INC0001").performClick();
    AlertDialog field = awaitDialog();
    inputOf(field).setText("Email is back");
    field.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitText("INC0001 is renamed");
    // The write-back also navigates to the doc_open_incidents destination; pressing back returns
    // to the overview, where the INC0001 cell must show the typed name.
    UserSteps.await(() -> "doc_open_incidents".equals(tabs.getNavigatorProvider().get().getDestination().getId()));
    tabs.onBackPressed();
    awaitOverview();
    assertEquals("Email is back", valueOf("INC0001"));
  }

  @Test
  public void theParamsScreenSendsTheTypedValues() throws Exception {
    cell("Edit INC0002").performClick();
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
    // The params screen is started for a result, so the test opens its intent itself and later
    // hands that activity's result back to tabs with receiveResult.
    Activity params = UserSteps.open(started.intent);
    ViewGroup fields = params.findViewById(R.id.params_fields);
    ((EditText) fields.getChildAt(1)).setText("1");
    ((EditText) fields.getChildAt(3)).setText("Printer on fire");
    params.findViewById(R.id.params_submit).performClick();
    UserSteps.await(params::isFinishing);
    // Robolectric does not pass results between activities by itself; without this call
    // TabsActivity never receives the typed values.
    shadowOf(tabs).receiveResult(started.intent, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
    awaitText("INC0002 is updated");
    assertEquals("1", incident(1).get("priority").getAsString());
    assertEquals("Printer on fire", incident(1).get("short_description").getAsString());
  }

  @Test
  public void wrongCredentialsAreRefusedAndRightOnesGoOn() throws Exception {
    cell("Close INC0003").performClick();
    // Accepting the first dialog, a confirmation, brings up the credentials dialog.
    awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AlertDialog credentials = awaitDialog();
    inputOf(credentials).setText("wrong-pass");
    credentials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A refused password shows up as an error on the input while the dialog stays open, and the
    // record stays Resolved until the right password is sent.
    UserSteps.await(() -> inputOf(credentials).getError() != null);
    assertEquals("The password is not correct.", inputOf(credentials).getError().toString());
    assertEquals("Resolved", incident(2).get("state").getAsString());
    inputOf(credentials).setText("tuter-pass");
    credentials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitText("INC0003 is closed");
    assertEquals("Closed", incident(2).get("state").getAsString());
  }

  @Test
  public void aCancelledConfirmationSendsNothing() throws Exception {
    cell("Reopen INC0003").performClick();
    awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // The negative button only dismisses: the state stays Resolved and no success text appears,
    // and the second try with the positive button shows that the action itself works.
    UserSteps.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    assertEquals("Resolved", incident(2).get("state").getAsString());
    assertNull(UserSteps.viewWithText(tabs, "INC0003 is reopened"));
    cell("Reopen INC0003").performClick();
    awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitText("INC0003 is reopened");
  }

  @Test
  public void aWriteBackOnAnExpiredSessionSignsInAgainFirst() throws Exception {
    // Tokens that expire within AppAuth's minute of tolerance always need a refresh.
    server.getData().addProperty("token_lifetime_seconds", 30);
    // Signing in again after the lifetime is lowered gives a short-lived token, so the next
    // write-back must sign in first.
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    openIncidents();
    cell("Start work on new incidents").performClick();
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult signIn = shadowOf(tabs).getNextStartedActivityForResult();
    assertEquals(5555, signIn.requestCode);
    Activity sso = UserSteps.open(signIn.intent);
    UserSteps.await(sso::isFinishing);
    // Until the sign-in result is handed back, the write-back has not run and incident 0 is still
    // New.
    assertEquals("New", incident(0).get("state").getAsString());
    shadowOf(tabs).receiveResult(signIn.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
    awaitText("You have 2 messages");
  }

  @Test
  public void aWriteBackWithoutNetworkShowsTheNetworkMessage() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the app see no connection, so the write-back is refused with a
    // message and the server's record stays unchanged.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    cell("Start work on new incidents").performClick();
    awaitText("No network connection.");
    assertEquals("New", incident(0).get("state").getAsString());
  }

  @Test
  public void anActionTheInstanceDoesNotKnowShowsAnErrorAlert() throws Exception {
    // Removing the first action from the server's list makes the action of the tapped cell unknown
    // to the instance.
    server.getData().getAsJsonArray("actions").remove(0);
    cell("Start work on new incidents").performClick();
    awaitText("The action act_start_new is not known to this instance.");
  }

  @Test
  public void theReviewPromptsPositiveButtonOpensTheStoreListing() throws Exception {
    PlayStore.install(tabs);
    // With checkActivities on, startActivity fails for intents that no registered activity
    // resolves, so the listing intent must match what PlayStore.install registered.
    shadowOf(tabs.getApplication()).checkActivities(true);
    page().getViewModel().getActionManager().reviewPrompter.promptFeedback(tabs);
    awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent listing = shadowOf(tabs).getNextStartedActivity();
    // Other intents may be started before the store one, so started intents are skipped until an
    // ACTION_VIEW comes up.
    while (!Intent.ACTION_VIEW.equals(listing.getAction())) {
      listing = shadowOf(tabs).getNextStartedActivity();
    }
    assertEquals("market://details?id=com.zennetec.support", listing.getDataString());
    assertEquals(PlayStore.LISTING, listing.resolveActivity(tabs.getPackageManager()));
  }
}
