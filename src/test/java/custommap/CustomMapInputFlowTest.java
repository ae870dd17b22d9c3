/*
 * Tests the custom map input of a form end to end against the stub instance server. Before each
 * test, setUp starts the server, logs in, switches to the applications tab and opens the Locate
 * INC0001 form. openMap taps the Room input and waits until a room shows on its map. place finds
 * rooms by content description, and bundleDownloads reads from the server's data how often the
 * first custom map was downloaded. tearDown logs out only while a session exists, then stops the
 * server.
 */
package custommap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.parameter.ParameterActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The custom map input of the stub instance's Locate INC0001 form: the map of its rooms, opened from the input. */
@RunWith(RobolectricTestRunner.class)
public class CustomMapInputFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;
  private ParameterActivity form;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    // Login leaves the user on the tabs screen. The tab bar's second child is the applications
    // tab, whose list must show the form before it is opened.
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Locate INC0001") != null);
    openForm();
  }

  /** Opens the form from the applications tab. */
  private void openForm() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Locate INC0001").getParent()).performClick();
    // The form is started for a result, and Robolectric only records that intent, so the test
    // waits for it and opens the activity itself.
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
    form = (ParameterActivity) UserSteps.open(shadowOf(tabs).getNextStartedActivityForResult().intent);
    UserSteps.await(() -> UserSteps.viewWithText(form, "Room") != null);
  }

  @After
  public void tearDown() {
    // A test that failed before or during login has no session, so logout is skipped and only the
    // server is stopped.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Taps the Room input and waits for its map's rooms. */
  private void openMap() throws Exception {
    ((View) UserSteps.viewWithText(form, "Room").getParent()).performClick();
    UserSteps.await(() -> place("Room 103") != null);
  }

  /** The space of the map described by the room's name. */
  private View place(String name) {
    ArrayList<View> found = new ArrayList<>();
    form.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    // findViewsWithText matches content descriptions that contain the text, ignoring case. isShown
    // drops views that are not on screen, such as those of a closed map, and the first shown match
    // is returned.
    return found.stream().filter(View::isShown).findFirst().orElse(null);
  }

  private int bundleDownloads() {
    JsonObject map = server.getData().getAsJsonArray("custom_maps").get(0).getAsJsonObject();
    // Gives 0 while the server has recorded no download of the map.
    return map.has("downloads") ? map.get("downloads").getAsInt() : 0;
  }

  @Test
  public void aRoomTappedOnTheMapIsTheInputsValue() throws Exception {
    openMap();
    assertNotNull(place("Room 101"));
    assertNotNull(place("Room 102"));
    // The room's name is also found as text in the form, apart from its place on the map.
    assertNotNull(UserSteps.viewWithText(form, "Room 102"));
    place("Room 102").performClick();
    // Tapping a room selects it and the selection count reads "Selected (1)". Tapping that count
    // applies it, after which the room's value "room_102" shows in the form.
    UserSteps.await(() -> UserSteps.viewWithText(form, "Selected (1)") != null);
    UserSteps.viewWithText(form, "Selected (1)").performClick();
    UserSteps.await(() -> UserSteps.viewWithText(form, "room_102") != null);
    List<?> value = (List<?>) form.viewModel.getInputValues().get("room");
    // The input's value is a list of selections; its first entry carries the chosen room's value.
    assertEquals("room_102", ((ReferenceListSelection) value.get(0)).getValue());
  }

  @Test
  public void theBundleIsDownloadedOnceAndKeptEncrypted() throws Exception {
    openMap();
    // Opening the map the first time downloads its bundle once.
    assertEquals(1, bundleDownloads());
    // The first back press closes the map (its rooms stop showing) and the second closes the form.
    form.onBackPressed();
    UserSteps.await(() -> place("Room 103") == null);
    form.onBackPressed();
    UserSteps.await(form::isFinishing);
    openForm();
    openMap();
    // Reopening the form and then the map leaves the count at 1, so the second open is served from
    // storage.
    assertEquals(1, bundleDownloads());
    // The SDK's storage lives in the files of the context it was started with.
    File cached = new File(ServiceNowSdk.getInstance().getAppComponent().getContext().getFilesDir(),
        "storage/CustomMap/7101_map_hq_2024-05-02T09:00:00Z");
    // Reads the stored bundle as ISO-8859-1 so that every byte becomes one character. The room
    // name must not appear in it as plain text.
    assertFalse(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).contains("Room 101"));
  }
}
