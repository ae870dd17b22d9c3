/*
 * Exercises the parameter form that the Update INC0002 document opens, end to end against an
 * instance server. setUp logs in, switches to the second tab and waits for that document; tearDown
 * logs out and stops the server. Forms are started for a result, so nextStarted pulls the matching
 * request off Robolectric's queue, and openStartedForm builds a ParameterActivity from it and
 * keeps formScreen and form for the helpers. Input helpers find a row by its label text and read
 * or type its value. After submit, tests read the changed record from the server's JSON and hand
 * the form's result back to the tabs screen to check its message.
 */
package com.zennetec.mobilesky.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.di3.ParameterFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import results.AlertResults;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The parameter form of the stub instance's Update INC0002 document: its pages, inputs and submit. */
@RunWith(RobolectricTestRunner.class)
public class ParameterFormFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;
  /**
   * Kept so that a test can take the form through pause, stop and destroy before handing its
   * result back; set by openStartedForm.
   */
  private ActivityController<ParameterActivity> formScreen;
  private ParameterActivity form;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    // logIn returns the screen left on top, and the cast expects the tabs screen.
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // The second tab lists documents; every test starts once Update INC0002 is shown there.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Update INC0002") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /**
   * The next screen started for a result that is of that class (null: any), past the others started
   * meanwhile.
   */
  private static ShadowActivity.IntentForResult nextStarted(Class<?> screen) throws Exception {
    // The shadow of a bare Activity is used only to read the started-for-result queue, which this
    // helper treats as shared by all screens.
    ShadowActivity shadow = shadowOf(new android.app.Activity());
    UserSteps.await(() -> {
      ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
      // A request with no component, such as a chooser, never matches a named class and is dropped
      // too; with screen null the first request is taken as it is.
      if (next != null && screen != null && (next.intent.getComponent() == null
          || !screen.getName().equals(next.intent.getComponent().getClassName()))) {
        // Discards the non-matching request and returns false, so the condition is checked again
        // on the next request.
        shadow.getNextStartedActivityForResult();
        return false;
      }
      return next != null;
    });
    // Pops the request that the condition left at the head of the queue.
    return shadow.getNextStartedActivityForResult();
  }

  /** Opens the form the tap started; returns the request it was started with. */
  private ShadowActivity.IntentForResult openStartedForm() throws Exception {
    ShadowActivity.IntentForResult started = nextStarted(ParameterActivity.class);
    // setup() runs the form through create, start and resume with the original request intent and
    // its extras.
    formScreen = Robolectric.buildActivity(ParameterActivity.class, started.intent).setup();
    form = formScreen.get();
    // Short description is on the first page, so its label showing means the form has loaded.
    UserSteps.await(() -> UserSteps.viewWithText(form, "Short description") != null);
    return started;
  }

  /** Opens the form from the applications tab; returns the request it was started with. */
  private ShadowActivity.IntentForResult openForm() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Update INC0002").getParent()).performClick();
    return openStartedForm();
  }

  /** The row of the input with that label, once shown. */
  private View input(String label) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(form, label) != null);
    // The label's parent is the whole input row, which holds the value, field and error views.
    return (View) UserSteps.viewWithText(form, label).getParent();
  }

  /** The value the row of the input with that label shows; null while the row isn't shown. */
  private String valueOf(String label) {
    View text = UserSteps.viewWithText(form, label);
    // A null at either step returns null instead of throwing, so await conditions can poll this
    // while the row is absent.
    TextView value = text == null ? null : ((View) text.getParent()).findViewById(R.id.input_value);
    return value == null ? null : value.getText().toString();
  }

  /** Taps the input with that label and waits for the screen it opens to show the text. */
  private void tapInput(String label, String shown) throws Exception {
    input(label).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(form, shown) != null);
  }

  private void tap(String text) throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(form, text) != null);
    // Looks the view up again after waiting, since the await hands no view back.
    UserSteps.viewWithText(form, text).performClick();
  }

  /**
   * setQuery with submit set to true sets the field's text and fires a query submit, as pressing
   * enter would.
   */
  private void typeInto(String label, String text) throws Exception {
    ((SearchView) input(label).findViewById(R.id.input_field)).setQuery(text, true);
  }

  private JsonObject incident2() {
    // Reads the second incident record, index 1, from the server's live JSON, so it reflects
    // whatever the form submitted.
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(1).getAsJsonObject();
  }

  /** Opens Incidents and taps the cell of that title on its overview page; returns the cell. */
  private View tapOverviewCell(String title) throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    // Waits until the Incidents document has built its tab layout with at least one tab.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > 0);
    ViewPager pager = tabs.findViewById(R.id.view_pager);
    // cells returns null until the current page's fragment has a view, so both checks share one
    // condition.
    UserSteps.await(() -> cells(pager) != null && cells(pager).getAdapter().getItemCount() > 0);
    RecyclerView cells = cells(pager);
    UserSteps.await(() -> {
      boolean shown = UserSteps.viewWithText(tabs, title) != null;
      // Scrolls 60 pixels per check until the title is bound into a visible cell; once the title
      // is shown it scrolls by zero, so the cell stays in place.
      cells.scrollBy(0, shown ? 0 : 60);
      return shown;
    });
    View cell = UserSteps.viewWithText(tabs, title);
    // The text view itself has no click listener, so this climbs through its parents to the
    // clickable cell.
    while (!cell.hasOnClickListeners()) {
      cell = (View) cell.getParent();
    }
    cell.performClick();
    // The cell is returned so the test can tap it again and reopen the form.
    return cell;
  }

  @Test
  public void aFormWithTextChoiceReferenceAndDateInputsSubmitsTheValuesAndTheRecordChanges() throws Exception {
    View cell = tapOverviewCell("Update INC0002");
    ShadowActivity.IntentForResult started = openStartedForm();

    typeInto("Short description", "Printer jams on floor 3");
    tapInput("Priority", "1 - Critical");
    tap("1 - Critical");
    UserSteps.await(() -> "1 - Critical".equals(valueOf("Priority")));
    tap("Next");
    input("Assignment group").performClick();
    // The reference picker shows its search field and the unfiltered list, which includes Email.
    UserSteps.await(() -> form.findViewById(R.id.search_view) != null && UserSteps.viewWithText(form, "Email") != null);
    ((SearchView) form.findViewById(R.id.search_view)).setQuery("net", true);
    // After the query net, Network Security is shown and Hardware is gone, so the filter has run
    // before Network is tapped.
    UserSteps.await(() -> UserSteps.viewWithText(form, "Network Security") != null && UserSteps.viewWithText(form, "Hardware") == null);
    tap("Network");
    UserSteps.await(() -> "Network".equals(valueOf("Assignment group")));
    input("Due date").performClick();
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months are zero-based: month 2 is March, so 2025, 2, 14 shows as 2025-03-14.
    picker.updateDate(2025, 2, 14);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    UserSteps.await(() -> "2025-03-14".equals(valueOf("Due date")));
    tap("Submit");
    UserSteps.await(form::isFinishing);

    assertEquals("Printer jams on floor 3", incident2().get("short_description").getAsString());
    // The choice labelled 1 - Critical is stored as its value 1, and the group Network as
    // grp_network.
    assertEquals("1", incident2().get("priority").getAsString());
    assertEquals("grp_network", incident2().get("assignment_group").getAsString());
    assertEquals("2025-03-14", incident2().get("due_date").getAsString());
    // contact_type was never entered in the form, yet the submit writes it as mobile.
    assertEquals("mobile", incident2().get("contact_type").getAsString());
    // Destroys the finished form, then replays its result code and intent into the tabs screen, so
    // the tabs can show the instance's message.
    formScreen.pause().stop().destroy();
    shadowOf(tabs).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0002 is updated") != null);

    // Tapping the same cell again reopens the form with the saved values loaded.
    cell.performClick();
    openStartedForm();
    assertEquals("Printer jams on floor 3", ((SearchView) input("Short description").findViewById(R.id.input_field)).getQuery().toString());
    assertEquals("1 - Critical", valueOf("Priority"));
  }

  @Test
  public void aWriteBackThroughTheParameterEditorSendsTheFormAndShowsTheInstancesAlert() throws Exception {
    tapOverviewCell("Edit INC0002 in its form");
    ShadowActivity.IntentForResult started = openStartedForm();
    typeInto("Short description", "Scanner is offline");
    tap("Next");
    tap("Submit");
    UserSteps.await(form::isFinishing);
    // Only Short description was typed; the editor's submit writes it to the record as the
    // document path does.
    assertEquals("Scanner is offline", incident2().get("short_description").getAsString());
    formScreen.pause().stop().destroy();
    shadowOf(tabs).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0002 is updated") != null);
  }

  private static RecyclerView cells(ViewPager pager) {
    // instantiateItem returns the fragment of the current page; its view is null until the
    // fragment has created it, which makes cells return null.
    View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    return page == null ? null : page.findViewById(R.id.recycler_view);
  }

  @Test
  public void previousAndNextMoveBetweenThePages() throws Exception {
    openForm();
    // The first page has no Previous button.
    assertNull(UserSteps.viewWithText(form, "Previous"));
    tap("Next");
    UserSteps.await(() -> UserSteps.viewWithText(form, "Assignment group") != null);
    assertNull(UserSteps.viewWithText(form, "Short description"));
    // On the last page, Next gives way to Submit.
    assertNull(UserSteps.viewWithText(form, "Next"));
    assertNotNull(UserSteps.viewWithText(form, "Submit"));
    tap("Previous");
    UserSteps.await(() -> UserSteps.viewWithText(form, "Short description") != null);
    assertNull(UserSteps.viewWithText(form, "Assignment group"));
    assertNull(UserSteps.viewWithText(form, "Previous"));
  }

  @Test
  public void aRequiredInputLeftEmptyKeepsTheFormOnItsPageWithItsMessage() throws Exception {
    openForm();
    ((SearchView) input("Short description").findViewById(R.id.input_field)).setQuery("", false);
    // Next still moves on with the required field empty; the check happens on Submit, which
    // returns the form to the page holding the error, as the assertions below show.
    tap("Next");
    tap("Submit");
    UserSteps.await(() -> UserSteps.viewWithText(form, form.getString(R.string.err_invalid_parameters)) != null);
    assertFalse(form.isFinishing());
    View required = input("Short description").findViewById(R.id.input_error);
    UserSteps.await(required::isShown);
    assertNull(UserSteps.viewWithText(form, "Assignment group"));
    // The record still holds its original text, so nothing was sent.
    assertEquals("Printer jams", incident2().get("short_description").getAsString());
  }

  @Test
  public void theMultiselectListReturnsTheChosenValues() throws Exception {
    openForm();
    input("Affected sites").performClick();
    // The multiselect list is started for a result, so it is taken from the request queue and
    // opened from its intent.
    ShadowActivity.IntentForResult started = nextStarted(com.zennetec.mobilesky.ui.core.activity.MultiselectActivity.class);
    android.app.Activity list = UserSteps.open(started.intent);
    ((View) UserSteps.viewWithText(list, "Main Street").getParent()).performClick();
    ((View) UserSteps.viewWithText(list, "Mission Street").getParent()).performClick();
    // The list is submitted through its options menu item.
    shadowOf(list).clickMenuItem(R.id.submit);
    assertEquals(true, list.isFinishing());
    // Hands the list's result back to the form, which shows the chosen labels joined by a comma
    // and a space.
    shadowOf(form).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    UserSteps.await(() -> "Main Street, Mission Street".equals(valueOf("Affected sites")));
  }

  @Test
  public void offlineTheReferencePickerIsBlocked() throws Exception {
    openForm();
    ParameterFragment template = (ParameterFragment) form.getSupportFragmentManager().findFragmentByTag("ParameterTemplateFragment");
    // The await below confirms that the tracker reports offline after this call.
    template.offlineModeTracker.setOfflineMode(false);
    UserSteps.await(template.offlineModeTracker::isOfflineNow);
    tap("Next");
    input("Assignment group").performClick();
    // Passes a condition that is already true, so the await returns at its first check.
    UserSteps.await(() -> true);
    // No ReferenceListFragment was added and the Assignment group row is still shown, so the tap
    // opened nothing.
    assertNull(form.getSupportFragmentManager().findFragmentByTag("ReferenceListFragment"));
    assertNotNull(UserSteps.viewWithText(form, "Assignment group"));
    // Restores the online state at the end of the test.
    template.offlineModeTracker.goOnline();
  }

  @Test
  public void backKeepsTheResumableChangesAndSaysTheProgressIsSaved() throws Exception {
    openForm();
    typeInto("Short description", "Toner is low");
    form.onBackPressed();
    assertTrue(form.isFinishing());
    // Back still returns RESULT_OK, and the first alert in the result says the progress was saved.
    assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
    assertEquals(form.getString(R.string.parameter_screen_progress_saved),
        AlertResults.getAlerts(shadowOf(form).getResultIntent()).get(0).getBody());
    formScreen.pause().stop().destroy();
    ((View) UserSteps.viewWithText(tabs, "Update INC0002").getParent()).performClick();
    openStartedForm();
    assertEquals("Toner is low", ((SearchView) input("Short description").findViewById(R.id.input_field)).getQuery().toString());
    // The draft comes back when the form reopens, but the record is unchanged because nothing was
    // submitted.
    assertEquals("Printer jams", incident2().get("short_description").getAsString());
  }

  @Test
  public void aFileHandedBackByThePickerIsTheAttachmentInputsValue() throws Exception {
    // The file picker is installed through the tabs screen before the form opens.
    UserSteps.installFilePicker(tabs);
    File receipt = new File(tabs.getCacheDir(), "receipt.pdf");
    // Writes a small PDF header into the app's cache so that the returned file URI points at a
    // real file.
    Files.write(receipt.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
    ShadowActivity.IntentForResult started = openForm();
    tap("Next");
    input("Photo").performClick();
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Picks the option at position 2 of the attachment dialog's list; performItemClick takes the
    // item's view, its position and its id.
    options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
    // The chooser intent may carry no component, so null accepts whichever request comes next.
    ShadowActivity.IntentForResult chooser = nextStarted(null);
    // Answers the chooser as a picker would, with the receipt's file URI as the result data.
    shadowOf(form).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
    // The input shows the file name receipt.pdf.
    UserSteps.await(() -> "receipt.pdf".equals(valueOf("Photo")));
    tap("Submit");
    UserSteps.await(form::isFinishing);
    // The record's photo field holds the file name.
    assertEquals("receipt.pdf", incident2().get("photo").getAsString());
    // The applications tab shows the instance's alert, as a document's cell does.
    formScreen.pause().stop().destroy();
    shadowOf(tabs).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0002 is updated") != null);
  }
}
