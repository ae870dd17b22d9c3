package com.zennetec.mobilesky.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import app.common.NetworkMonitor;
import java.lang.reflect.Field;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.alp.ui.AlpFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** A write-back made offline waits in the outbox and is sent when the app goes back online. */
@RunWith(RobolectricTestRunner.class)
public class OutboxFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> new File(tabs.getFilesDir(), "offline/user_client.json").exists());
  }

  @After
  public void tearDown() {
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /**
   * The connectivity service tells the SDK's network monitor the network is lost, or back (the SDK
   * outlives each test's app, so its callback is reached directly).
   */
  private static void network(boolean available) throws Exception {
    NetworkMonitor monitor = ServiceNowSdk.getInstance().getAppComponent().getNetworkMonitor();
    Field field = NetworkMonitor.class.getDeclaredField("networkCallback");
    field.setAccessible(true);
    ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) field.get(monitor);
    if (available) {
      callback.onAvailable(ShadowNetwork.newInstance(1));
    } else {
      callback.onLost(ShadowNetwork.newInstance(1));
    }
  }

  private void tap(String text) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(tabs, text) != null);
    UserSteps.viewWithText(tabs, text).performClick();
  }

  /** Scrolls the document's cells until the one of that title is laid out, and returns it. */
  private View cell(String title) throws Exception {
    UserSteps.await(() -> tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view) != null);
    RecyclerView cells = tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    UserSteps.await(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() > 0);
    for (int position = 0; position < cells.getAdapter().getItemCount(); position++) {
      cells.scrollToPosition(position);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      View text = UserSteps.viewWithText(tabs, title);
      while (text != null && text.getParent() != cells) {
        text = text.getParent() instanceof View ? (View) text.getParent() : null;
      }
      if (text != null) {
        return text;
      }
    }
    throw new AssertionError("No cell " + title);
  }

  /** The rows of the outbox screen, opened where the outbox snackbar's action opens it. */
  private RecyclerView outbox() throws Exception {
    tabs.getNavigatorProvider().get().navigate(OutboxFragment.Companion.createOutboxDestination());
    UserSteps.await(() -> outboxScreen() != null && outboxScreen().getView() != null);
    RecyclerView rows = outboxScreen().getView().findViewById(R.id.recycler_view);
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    return rows;
  }


  private Fragment outboxScreen() {
    for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof OutboxFragment && fragment.isResumed()) {
        return fragment;
      }
    }
    return null;
  }

  private Fragment current() {
    return tabs.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private String stateOfInc0001() {
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(0).getAsJsonObject()
        .get("state").getAsString();
  }

  /** Goes offline from the lost-service snackbar and runs the Incidents overview's write-back there. */
  private void queueAWriteBackOffline() throws Exception {
    network(false);
    tap("Switch to offline mode");
    UserSteps.await(() -> ((AlpFragment) current()).getOfflineModeManager().isOfflineNow());
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.view_pager) != null
        && ((ViewPager) tabs.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
    cell("Start work on new incidents").performClick();
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().size() == 1);
    assertEquals("New", stateOfInc0001());
  }

  @Test
  public void aWriteBackMadeOfflineWaitsInTheOutboxAndIsSentBackOnline() throws Exception {
    queueAWriteBackOffline();

    RecyclerView rows = outbox();
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals("Start work on new incidents", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

    network(true);
    tap("Go online and sync");
    UserSteps.await(() -> "In Progress".equals(stateOfInc0001()));
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Sync complete") != null);
    assertEquals(0, outbox().getAdapter().getItemCount());
  }

  @Test
  public void aSyncTheInstanceDoesNotTakeShowsTheErrorDialogAndTryAgainSendsTheOutbox() throws Exception {
    queueAWriteBackOffline();
    // The device's network reaches the internet, so the failure is the instance's.
    ConnectivityManager connectivity = tabs.getSystemService(ConnectivityManager.class);
    NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    server.getData().addProperty("outbox_unreachable", true);
    network(true);
    tap("Go online and sync");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.offline_sync_failed)) != null);
    outbox();
    UserSteps.await(() -> shadowOf(tabs).getOptionsMenu().findItem(R.id.sync_actions) != null);
    shadowOf(tabs).clickMenuItem(R.id.sync_actions);
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") instanceof OfflineSyncDialog
        && ((OfflineSyncDialog) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
    AlertDialog failed = (AlertDialog) ((OfflineSyncDialog) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    assertEquals("New", stateOfInc0001());
    server.getData().remove("outbox_unreachable");
    failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    UserSteps.await(() -> "In Progress".equals(stateOfInc0001()));
    UserSteps.await(() -> ServiceNowSdk.getInstance().getOfflineQueue().getItems().isEmpty());
  }
}
