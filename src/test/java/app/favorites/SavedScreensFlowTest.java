package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.form.screen.FormScreenFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The Saved tab of abel.tuter (the saved screens of the stub instance) and bookmarking a document screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedScreensFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private void openTab(int index) {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
  }

  /** The titles the Saved tab lists, once it lists as many as expected. */
  private List<String> savedTitles(int count) throws Exception {
    UserSteps.await(() -> tabs.findViewById(R.id.rv_favorites) != null
        && ((RecyclerView) tabs.findViewById(R.id.rv_favorites)).getChildCount() == count);
    RecyclerView list = tabs.findViewById(R.id.rv_favorites);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.favorite_title)).getText().toString());
    }
    return titles;
  }

  /** The row of the Saved tab showing the title. */
  private View savedRow(String title) {
    return (View) UserSteps.viewWithText(tabs, title).getParent().getParent();
  }

  /** The titles of the user's favorites on the instance. */
  private List<String> instanceTitles() {
    List<String> titles = new ArrayList<>();
    for (JsonElement favorite : server.getData().getAsJsonObject("favorites").getAsJsonArray("abel.tuter")) {
      titles.add(favorite.getAsJsonObject().get("Title").getAsString());
    }
    return titles;
  }

  private AlertDialog dialog() throws Exception {
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Types the name into the name dialog showing and confirms it. */
  private void enterName(String name) throws Exception {
    AlertDialog dialog = dialog();
    findEditText(dialog.getWindow().getDecorView()).setText(name);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  private static EditText findEditText(View view) {
    if (view instanceof EditText) {
      return (EditText) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theSavedTabListsTheSavedScreensRecentlyViewedFirst() throws Exception {
    openTab(2);
    assertEquals(Arrays.asList("Incidents board", "Service desk", "Active queue"), savedTitles(3));
    assertEquals("Recently viewed", ((TextView) tabs.findViewById(R.id.tv_sortType)).getText().toString());
  }
}
