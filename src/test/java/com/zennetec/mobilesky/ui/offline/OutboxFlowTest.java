/*
 * Runs offline write-backs through the app after a real login to the stub instance, and checks
 * where they wait and when they reach the instance. Each test waits for the offline copy after
 * login, cuts the network, goes offline from the snackbar and triggers a write-back from a
 * document cell or a parameter form; the SDK's offline queue then holds it while the instance's
 * records stay unchanged. The tests read the stub server's JSON records directly to see whether a
 * change has arrived, and they turn the network back on before tapping the sync action. The outbox
 * screen is reached by navigating to its destination, and its rows and dialogs are checked along
 * the way.
 */
package com.zennetec.mobilesky.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.alp.ui.AlpFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zennetec.mobilesky.parameter.ParameterActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** A write-back made offline waits in the outbox and is sent when the app goes back online. */
@RunWith(RobolectricTestRunner.class)
public class OutboxFlowTest {
  /**
   * Its JSON data is both the instance's records and the switches the tests set, such as
   * outbox_unreachable.
   */
  private InstanceServer server;
  /**
   * Replaced after the rotation in the sync-failure test, so helpers read this field on each call.
   */
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // Going offline needs the copy kept offline, so every test starts only once its file is
    // written.
    UserSteps.await(() -> new File(tabs.getFilesDir(), "offline/user_client.json").exists());
  }

  @After
  public void tearDown() {
    // Runs delayed work still pending on the main looper before the session closes and the server
    // stops.
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private void tap(String text) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(tabs, text) != null);
    // Looked up again once the wait has found it, as the wait does not hand the view back.
    UserSteps.viewWithText(tabs, text).performClick();
  }

  /** Scrolls the document's cells until the one of that title is laid out, and returns it. */
  private View cell(String title) throws Exception {
    // The cells' list lives inside the view pager and appears only once the document has loaded.
    UserSteps.await(() -> tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view) != null);
    RecyclerView cells = tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    UserSteps.await(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() > 0);
    // Scrolls one position at a time and lets the list lay out, so a cell far down becomes a view.
    for (int position = 0; position < cells.getAdapter().getItemCount(); position++) {
      cells.scrollToPosition(position);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      View text = UserSteps.viewWithText(tabs, title);
      // Climbs from the text to the view whose parent is the list itself; text found outside the
      // list climbs to the root and ends as null.
      while (text != null && text.getParent() != cells) {
        text = text.getParent() instanceof View ? (View) text.getParent() : null;
      }
      if (text != null) {
        return text;
      }
    }
    // Reached when no position showed a cell with that title.
    throw new AssertionError("No cell " + title);
  }

  /** The rows of the outbox screen, opened where the outbox snackbar's action opens it. */
  private RecyclerView outbox() throws Exception {
    // Navigates straight to the outbox destination through the app's navigator.
    tabs.getNavigatorProvider().get().navigate(OutboxFragment.Companion.createOutboxDestination());
    // Only a resumed outbox fragment with a view counts, so the lookup waits for the navigation to
    // finish.
    UserSteps.await(() -> outboxScreen() != null && outboxScreen().getView() != null);
    RecyclerView rows = outboxScreen().getView().findViewById(R.id.recycler_view);
    // Gives the rows time to lay out, so callers can read them through getChildAt.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    return rows;
  }


  /**
   * Returns the first outbox fragment that is resumed, or null.
   */
  private Fragment outboxScreen() {
    for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof OutboxFragment && fragment.isResumed()) {
        return fragment;
      }
    }
    return null;
  }

  /**
   * The fragment shown in the main container, whose offline manager openOffline asks.
   */
  private Fragment current() {
    return tabs.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /**
   * Reads the state of the first incident in the stub's records; it holds "New" until the queued
   * write-back arrives and "In Progress" after.
   */
  private String stateOfInc0001() {
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(0).getAsJsonObject()
        .get("state").getAsString();
  }

  /**
   * Reads the second incident's short description, "Printer jams" until a form's change arrives.
   */
  private String shortDescriptionOfInc0002() {
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(1).getAsJsonObject()
        .get("short_description").getAsString();
  }

  /** Opens the parameter form started last, past the other screens started meanwhile. */
  private ParameterActivity startedForm() throws Exception {
    // A one-element array lets the lambda keep the found intent, since locals it captures must be
    // effectively final.
    Intent[] started = new Intent[1];
    UserSteps.await(() -> {
      // Pops started activities until a ParameterActivity appears or the queue is empty; the
      // others are discarded.
      for (Intent next = shadowOf(tabs).getNextStartedActivity(); next != null && started[0] == null;
          next = shadowOf(tabs).getNextStartedActivity()) {
        if (next.getComponent() != null && next.getComponent().getClassName().equals(ParameterActivity.class.getName())) {
          started[0] = next;
        }
      }
      return started[0] != null;
    });
    ParameterActivity form = Robolectric.buildActivity(ParameterActivity.class, started[0]).setup().get();
    // The form's field appears only once its first page is built.
    UserSteps.await(() -> UserSteps.viewWithText(form, "Short description") != null);
    return form;
  }

  /**
   * Types the short description into the form's first page and submits the form; waits for it to
   * close, or (not accepted) for its message that a value is missing.
   */
  private static void submit(ParameterActivity form, String shortDescription, boolean accepted) throws Exception {
    ((SearchView) ((View) UserSteps.viewWithText(form, "Short description").getParent()).findViewById(R.id.input_field))
        .setQuery(shortDescription, true);
    // The first page's Next leads to the page that has Submit.
    UserSteps.viewWithText(form, "Next").performClick();
    UserSteps.await(() -> UserSteps.viewWithText(form, "Submit") != null);
    UserSteps.viewWithText(form, "Submit").performClick();
    // An accepted form finishes; a refused one stays and shows its invalid-parameters message.
    UserSteps.await(accepted ? form::isFinishing
        : () -> UserSteps.viewWithText(form, form.getString(R.string.err_invalid_parameters)) != null);
  }

  /** Goes offline from the lost-service snackbar and opens the application of that name. */
  private void openOffline(String application) throws Exception {
    // Cutting the network makes the app offer the offline switch.
    UserSteps.network(false);
    tap("Switch to offline mode");
    // Waits until the manager reports offline before opening the applications tab.
    UserSteps.await(() -> ((AlpFragment) current()).getOfflineModeManager().isOfflineNow());
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, application) != null);
    ((View) UserSteps.viewWithText(tabs, application).getParent()).performClick();
  }

  /** Runs the Incidents overview's write-back offline. */
  private void queueAWriteBackOffline() throws Exception {
    openOffline("Incidents");
    UserSteps.await(() -> tabs.findViewById(R.id.view_pager) != null
        && ((ViewPager) tabs.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
    cell("Start work on new incidents").performClick();
    // Running the write-back offline adds one item to the SDK's queue.
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().size() == 1);
    // Nothing has been sent yet, so the instance's record is unchanged.
    assertEquals("New", stateOfInc0001());
  }

  @Test
  public void aWriteBackMadeOfflineWaitsInTheOutboxAndIsSentBackOnline() throws Exception {
    queueAWriteBackOffline();
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    // The drawer's offline line holds "1" with one write-back queued.
    UserSteps.await(() -> ((TextView) tabs.findViewById(R.id.offline_time_stamp)).isShown());
    assertEquals("1", ((TextView) tabs.findViewById(R.id.offline_time_stamp)).getText().toString());
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

    RecyclerView rows = outbox();
    assertEquals(1, rows.getAdapter().getItemCount());
    // The row carries the write-back's title.
    assertEquals("Start work on new incidents", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

    // The network comes back before the sync, so the sync can reach the instance.
    UserSteps.network(true);
    tap("Go online and sync");
    UserSteps.await(() -> "In Progress".equals(stateOfInc0001()));
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Sync complete") != null);
    // A successful sync empties the outbox.
    assertEquals(0, outbox().getAdapter().getItemCount());
  }

  @Test
  public void aSyncTheInstanceDoesNotTakeShowsTheErrorDialogAndTryAgainSendsTheOutbox() throws Exception {
    queueAWriteBackOffline();
    // The device's network reaches the internet, so the failure is the instance's.
    ConnectivityManager connectivity = tabs.getSystemService(ConnectivityManager.class);
    // A capabilities object with only the internet capability, set on the active network.
    NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    // Makes the stub instance refuse the outbox, so the sync fails.
    server.getData().addProperty("outbox_unreachable", true);
    UserSteps.network(true);
    tap("Go online and sync");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.offline_sync_failed)) != null);
    // Opens the outbox, whose menu has the sync action.
    outbox();
    UserSteps.await(() -> shadowOf(tabs).getOptionsMenu().findItem(R.id.sync_actions) != null);
    shadowOf(tabs).clickMenuItem(R.id.sync_actions);
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") instanceof OfflineSyncDialog
        && ((OfflineSyncDialog) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
    // The screen turns: the dialog closes, and the outbox offers the sync again.
    tabs = (TabsActivity) UserSteps.rotate(tabs);
    // After the rotation the dialog is gone from the new activity.
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    UserSteps.await(() -> shadowOf(tabs).getOptionsMenu().findItem(R.id.sync_actions) != null);
    shadowOf(tabs).clickMenuItem(R.id.sync_actions);
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") instanceof OfflineSyncDialog
        && ((OfflineSyncDialog) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
    // The retry dialog is taken from the dialog fragment the menu action shows.
    AlertDialog failed = (AlertDialog) ((OfflineSyncDialog) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    // The failed sync sent nothing.
    assertEquals("New", stateOfInc0001());
    // Cleared before the retry, so the next sync reaches the instance.
    server.getData().remove("outbox_unreachable");
    // The positive button retries the sync.
    failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    UserSteps.await(() -> "In Progress".equals(stateOfInc0001()));
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().isEmpty());
  }

  @Test
  public void aParameterFormSubmittedOfflineIsChangedFromTheOutboxAndSentBackOnline() throws Exception {
    // Opening this application starts its parameter form.
    openOffline("Update INC0002");
    ParameterActivity queued = startedForm();
    submit(queued, "Printer on fire", true);
    // The applications tab shows where the submit went, as it shows the instance's alert online.
    shadowOf(tabs).receiveResult(queued.getIntent(), shadowOf(queued).getResultCode(), shadowOf(queued).getResultIntent());
    // After the form's result, the applications tab shows the queued message.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.write_back_queued)) != null);
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().size() == 1);
    // The submitted change is only queued, so the instance still holds the old text.
    assertEquals("Printer jams", shortDescriptionOfInc0002());

    RecyclerView rows = outbox();
    assertEquals("Update INC0002", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    // Tapping the outbox row opens its form again with the queued values.
    rows.getChildAt(0).performClick();
    ParameterActivity form = startedForm();
    assertEquals("Printer on fire", ((SearchView) ((View) UserSteps.viewWithText(form, "Short description").getParent())
        .findViewById(R.id.input_field)).getQuery().toString());
    // An empty description is refused, so the form stays open.
    submit(form, "", false);
    assertFalse(form.isFinishing());
    submit(form, "Printer is fixed", true);

    UserSteps.network(true);
    tap("Go online and sync");
    // Only the last edit, made from the outbox, reaches the instance.
    UserSteps.await(() -> "Printer is fixed".equals(shortDescriptionOfInc0002()));
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().isEmpty());
  }
}
