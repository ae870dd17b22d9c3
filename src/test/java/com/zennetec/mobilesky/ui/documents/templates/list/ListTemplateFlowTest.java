package com.zennetec.mobilesky.ui.documents.templates.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/**
 * The list pages of form screens, and lists with their filters, against the stub instance. In a form
 * screen a list offers no filters (AbstractDocumentFilterFragment adds no filter item there), so the
 * filters are used on a list document opened on its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTemplateFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Lets the screen draw its frames for a while, as a device does while a drawer slides in. */
  private static void frames(Activity screen) throws Exception {
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 30; i++) {
      screen.getWindow().getDecorView().draw(canvas);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }

  /** Taps the row of a list on the screen that shows the text. */
  private static void tapRow(Activity screen, String text) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(screen, text) != null);
    View row = UserSteps.viewWithText(screen, text);
    ListView list = (ListView) row.getParent();
    int position = list.getPositionForView(row);
    list.performItemClick(row, position, list.getItemIdAtPosition(position));
  }

  /** Whether the screen shows these record numbers and no others. */
  private static boolean showsOnly(Activity screen, String prefix, String... numbers) {
    for (int i = 1; i <= 3; i++) {
      String number = prefix + "000" + i;
      boolean expected = Arrays.asList(numbers).contains(number);
      if ((UserSteps.viewWithText(screen, number) != null) != expected) {
        return false;
      }
    }
    return true;
  }

  /** Opens the list of that name from the applications tab, on its own screen, where it offers its filters. */
  private Activity openListPage(String name, String firstNumber) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, name) != null);
    ((View) UserSteps.viewWithText(tabs, name).getParent()).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, firstNumber) != null && tabs.findViewById(R.id.filter) != null);
    return tabs;
  }

  /** On the list page: opens the filter screen, lets the user do the steps there and saves. */
  private static void filterOnScreen(Activity page, Step steps) throws Exception {
    UserSteps.await(() -> page.findViewById(R.id.filter) != null);
    page.findViewById(R.id.filter).performClick();
    ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
    Activity screen = UserSteps.open(started.intent);
    steps.run(screen);
    UserSteps.await(() -> screen.findViewById(R.id.apply_button) != null);
    screen.findViewById(R.id.apply_button).performClick();
    UserSteps.await(screen::isFinishing);
    shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
  }

  private interface Step {
    void run(Activity screen) throws Exception;
  }

  /** On the filter screen: picks a value of the state filter and goes back to the filters. */
  private static void pickState(Activity screen, String value) throws Exception {
    tapRow(screen, "State");
    tapRow(screen, value);
    screen.onBackPressed();
    UserSteps.await(() -> UserSteps.viewWithText(screen, "State: " + value) != null);
  }

  @Test
  public void aDocumentsListPageShowsItsRecordsAndATapOpensOne() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "All incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "All incidents").getParent()).performClick();
    UserSteps.await(() -> showsOnly(tabs, "INC", "INC0001", "INC0002", "INC0003"));
    Fragment form = tabs.getSupportFragmentManager().findFragmentById(R.id.container);
    tapRow(tabs, "INC0002");
    // The item's action opens the record in its form, on top of the one shown.
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) != form);
  }

  @Test
  public void aListFilteredOnTheFilterScreenShowsOnlyMatchingItems() throws Exception {
    Activity page = openListPage("All incidents", "INC0001");
    filterOnScreen(page, screen -> pickState(screen, "Resolved"));
    UserSteps.await(() -> showsOnly(page, "INC", "INC0003"));
  }

  @Test
  public void filtersTheUserClearsShowAllAgain() throws Exception {
    Activity page = openListPage("All incidents", "INC0001");
    filterOnScreen(page, screen -> pickState(screen, "New"));
    UserSteps.await(() -> showsOnly(page, "INC", "INC0001", "INC0002"));
    filterOnScreen(page, screen -> screen.findViewById(R.id.action_button).performClick());
    UserSteps.await(() -> showsOnly(page, "INC", "INC0001", "INC0002", "INC0003"));
  }

  @Test
  public void theDrawersFiltersMatchAllOrAnyOfThem() throws Exception {
    Activity page = openListPage("All problems", "PRB0001");
    ListTemplateFragment list = (ListTemplateFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
    page.findViewById(R.id.filter).performClick();
    frames(page);
    tapRow(page, "State");
    tapRow(page, "New");
    UserSteps.await(() -> showsOnly(page, "PRB", "PRB0001", "PRB0002"));
    // The page's own back step, from a filter's values to the filters (no host's back key reaches it yet).
    list.handleBackPress();
    UserSteps.await(() -> UserSteps.viewWithText(page, "Resolved") == null);
    tapRow(page, "Priority");
    tapRow(page, "1");
    UserSteps.await(() -> showsOnly(page, "PRB", "PRB0001"));
    list.handleBackPress();
    UserSteps.await(() -> UserSteps.viewWithText(page, "3") == null);
    UserSteps.await(() -> page.findViewById(R.id.union_button) != null && page.findViewById(R.id.union_button).isShown());
    page.findViewById(R.id.union_button).performClick();
    UserSteps.await(() -> showsOnly(page, "PRB", "PRB0001", "PRB0002", "PRB0003"));
  }
}
