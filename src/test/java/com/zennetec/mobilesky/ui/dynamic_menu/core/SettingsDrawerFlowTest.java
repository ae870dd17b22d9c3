/*
 * Logs in to a stub instance, opens the main screen's start drawer, and checks what its rows do.
 * The analytics row flips the SDK's blocking flag, the offline row switches the home fragment's
 * offline manager, other rows navigate or show a feedback dialog, and the location switch starts a
 * tracking service. Robolectric records service starts and stops without running them. So
 * awaitService pulls intents off the shadow application's queues, and systemRuns builds and starts
 * the matching service by hand. turnSharingOn first grants the permission request the switch
 * raises. The stub server's data shows which locations were posted, and fireAlarm fires scheduled
 * alarms by their repeat interval.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import app.alp.ui.AlpFragment;
import app.dialog.FeedbackDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.location.GeolocationTrackingService;
import com.zennetec.mobilesky.location.GeolocationUploadIntentService;
import com.zennetec.mobilesky.ui.location.GeolocationInitializer;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import stubs.instance.InstanceServer;
import stubs.location.DeviceLocation;
import testsupport.UserSteps;

/** The settings drawer of the main screen: the user's state and the rows that open what they name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDrawerFlowTest {
  /**
   * Started anew for each test; its data holds what the app posted, read by postedLocations.
   */
  private InstanceServer server;
  /**
   * The logged-in main screen whose drawer every test uses.
   */
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    // The drawer is opened without animation so its content lays out at once; waiting for the
    // user's name means each test starts with the header filled.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Abel Tuter") != null);
  }

  @After
  public void tearDown() {
    // Logging out only while authenticated keeps teardown from failing after a test that signed
    // out; the server stops either way.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  @Test
  public void theDrawerShowsTheSignedInUserAndTheInstance() {
    // Besides the user's name awaited in setUp, the header names the instance.
    assertNotNull(UserSteps.viewWithText(tabs, "Stub instance"));
  }

  @Test
  public void turningAnalyticsOffTurnsTheSdksCollectionOff() throws Exception {
    // Each click toggles the flag, and the flag is checked right after each click with no wait, so
    // the test expects the change to happen during the click.
    assertFalse(ServiceNowSdk.getInstance().isAnalyticsBlocked());
    UserSteps.viewWithText(tabs, "Analytics").performClick();
    assertTrue(ServiceNowSdk.getInstance().isAnalyticsBlocked());
    UserSteps.viewWithText(tabs, "Analytics").performClick();
    assertFalse(ServiceNowSdk.getInstance().isAnalyticsBlocked());
  }

  @Test
  public void theOfflineRowTakesTheAppOfflineAndTheBannerSaysSo() throws Exception {
    // The home fragment is captured before the click so its offline manager can be polled
    // afterwards.
    AlpFragment home = (AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
    assertNull(UserSteps.viewWithText(tabs, "You are offline"));
    ((View) UserSteps.viewWithText(tabs, "Switch to offline mode").getParent()).performClick();
    UserSteps.await(() -> home.getOfflineModeManager().isOfflineNow());
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    // The drawer is opened again on the line before, so that the banner text can be found in it
    // once the app is offline.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "You are offline") != null);
  }

  @Test
  public void theNotificationPreferencesRowOpensThem() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Notification preferences").getParent()).performClick();
    // The row's effect is read from the navigator's destination id, not from the views.
    UserSteps.await(() -> "SETTINGS_NOTIFICATION_PREFERENCES".equals(
        tabs.getNavigatorProvider().get().getDestination().getId()));
  }

  @Test
  public void giveFeedbackShowsThePrompt() throws Exception {
    UserSteps.viewWithText(tabs, "Give feedback").performClick();
    // The dialog fragment is added asynchronously; the wait needs its dialog to exist, not only
    // the fragment.
    UserSteps.await(() -> tabs.getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof FeedbackDialog && ((FeedbackDialog) f).getDialog() != null));
  }

  /** Waits until the app asks the system to start (or stop) a service of this type; its intent. */
  private Intent awaitService(Supplier<Intent> next, Class<?> type) throws Exception {
    // A one-element array lets the lambda record the match. Once an intent is found, the supplier
    // is no longer called, so later intents stay queued.
    Intent[] found = new Intent[1];
    UserSteps.await(() -> {
      // Each poll takes at most one intent off the queue. An intent for another service type is
      // taken and dropped.
      Intent intent = found[0] == null ? next.get() : null;
      if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
        found[0] = intent;
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** As the system does: runs the service of this type that the app started. */
  private <T extends Service> ServiceController<T> systemRuns(Class<T> type) throws Exception {
    Intent started = awaitService(shadowOf(tabs.getApplication())::getNextStartedService, type);
    // Builds the service with the intent the app sent, then calls create and startCommand with
    // flags 0 and start id 1, as the system does on a first start.
    return Robolectric.buildService(type, started).create().startCommand(0, 1);
  }

  /** Turns location sharing on from the drawer and allows the location permission the app asks for. */
  private ServiceController<GeolocationTrackingService> turnSharingOn() throws Exception {
    UserSteps.viewWithText(tabs, "Share my location").performClick();
    // Tapping the switch makes the activity request permissions; the shadow keeps the last request
    // with its code.
    ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
    assertArrayEquals(GeolocationInitializer.PERMISSIONS, asked.requestedPermissions);
    // The permissions are granted in the shadow application before the callback, so permission
    // checks made during it pass.
    shadowOf(tabs.getApplication()).grantPermissions(asked.requestedPermissions);
    // The activity's result callback is then called directly, as the system does after the user
    // allows. The tracking service it leads to is awaited and run on the next line.
    tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    return systemRuns(GeolocationTrackingService.class);
  }

  private JsonArray postedLocations() {
    JsonObject posted = server.getData().getAsJsonObject("posted_locations");
    // The server keeps posted locations per user name. A missing object or user yields an empty
    // array, so size checks start from 0.
    return posted != null && posted.has("abel.tuter") ? posted.getAsJsonArray("abel.tuter") : new JsonArray();
  }

  private void fireAlarm(long interval) {
    ShadowAlarmManager alarms = shadowOf((AlarmManager) tabs.getApplication().getSystemService(Context.ALARM_SERVICE));
    // Fires each scheduled alarm whose repeat interval equals the given one: the fifteen-minute
    // alarm leads to another upload, and the half-day alarm stops the tracking service.
    alarms.getScheduledAlarms().stream().filter(alarm -> alarm.interval == interval).forEach(alarms::fireAlarm);
  }

  @Test
  public void sharingTheLocationPostsEachLocationUntilItIsTurnedOff() throws Exception {
    CompoundButton sharing = (CompoundButton) UserSteps.viewWithText(tabs, "Share my location");
    assertTrue(sharing.isEnabled());
    ServiceController<GeolocationTrackingService> tracking = turnSharingOn();
    // The running tracking service must be in the foreground with this notification title.
    assertEquals("Sharing your location",
        shadowOf(shadowOf(tracking.get()).getLastForegroundNotification()).getContentTitle());
    DeviceLocation.moveTo(37.33, -121.89);
    systemRuns(GeolocationUploadIntentService.class);
    UserSteps.await(() -> postedLocations().size() == 1);
    DeviceLocation.moveTo(37.34, -121.88);
    systemRuns(GeolocationUploadIntentService.class);
    UserSteps.await(() -> postedLocations().size() == 2);
    // Posts keep the order of the moves: the first holds the first latitude, the second the second
    // longitude.
    assertEquals(37.33, postedLocations().get(0).getAsJsonObject().get("latitude").getAsDouble(), 0);
    assertEquals(-121.88, postedLocations().get(1).getAsJsonObject().get("longitude").getAsDouble(), 0);
    assertTrue(sharing.isChecked());

    sharing.performClick();
    // Turning the switch off must make the app ask to stop the tracking service. Robolectric does
    // not stop it, so the test destroys it on the next line.
    awaitService(shadowOf(tabs.getApplication())::getNextStoppedService, GeolocationTrackingService.class);
    tracking.destroy();
    UserSteps.await(() -> !sharing.isChecked());
    // After destroy, the location is no longer tracked and no alarm is left scheduled.
    assertFalse(DeviceLocation.isTracked());
    assertTrue(shadowOf((AlarmManager) tabs.getApplication().getSystemService(Context.ALARM_SERVICE))
        .getScheduledAlarms().isEmpty());
  }

  @Test
  public void theAlarmsPostTheLastLocationAndEndTheSharing() throws Exception {
    turnSharingOn();
    DeviceLocation.moveTo(37.33, -121.89);
    systemRuns(GeolocationUploadIntentService.class);
    UserSteps.await(() -> postedLocations().size() == 1);
    // With no move since the first post, the fifteen-minute alarm leads to an upload that repeats
    // the last known location, so both posts are equal.
    fireAlarm(AlarmManager.INTERVAL_FIFTEEN_MINUTES);
    systemRuns(GeolocationUploadIntentService.class);
    UserSteps.await(() -> postedLocations().size() == 2);
    assertEquals(postedLocations().get(0), postedLocations().get(1));

    // The half-day alarm ends sharing, seen as a request to stop the tracking service.
    fireAlarm(AlarmManager.INTERVAL_HALF_DAY);
    awaitService(shadowOf(tabs.getApplication())::getNextStoppedService, GeolocationTrackingService.class);
  }

  @Test
  public void withLocationBlockedByThePolicyTheSwitchIsDisabled() throws Exception {
    Bundle restrictions = new Bundle();
    restrictions.putBoolean("block_location", true);
    // The policy key is set as an application restriction, then a new TabsActivity is opened from
    // the same intent so its drawer is built with the restriction in place.
    shadowOf((RestrictionsManager) tabs.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);
    TabsActivity again = (TabsActivity) UserSteps.open(tabs.getIntent());
    ((DrawerLayout) again.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    UserSteps.await(() -> UserSteps.viewWithText(again, "Share my location") != null);
    assertFalse(UserSteps.viewWithText(again, "Share my location").isEnabled());
  }
}
