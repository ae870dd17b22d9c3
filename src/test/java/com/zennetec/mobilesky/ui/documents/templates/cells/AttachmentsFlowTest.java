/*
 * Works on the INC0001 record page: setUp signs in, opens the second tab, taps INC0001 and waits
 * until the current pager page's cell list has rows. The helpers find a cell by title by
 * scrolling, an option in the latest options dialog, the next started activity of a class, and an
 * attachment entry in the server's JSON data by file name. The tests upload a file through a faked
 * ACTION_GET_CONTENT result and check both the new cell and the stored content. Others open a PDF
 * and an image in their viewers, or get the error text for a file the server has dropped.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.core.activity.PdfViewActivity;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The attachments of the stub instance's INC0001: adding one from a picked file, and opening them. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "INC0001").getParent()).performClick();
    UserSteps.await(() -> cellsOfPage() != null && cellsOfPage().getAdapter().getItemCount() > 0);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** The cells list of the page shown. */
  private RecyclerView cellsOfPage() {
    ViewPager pager = tabs.findViewById(R.id.view_pager);
    // Returning null while the pager or its adapter is not ready lets setUp's await keep polling
    // instead of failing.
    if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
      return null;
    }
    // The adapter is asked for the fragment at the current item, and its view holds the page's
    // cell list.
    View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    return page == null ? null : page.findViewById(R.id.recycler_view);
  }

  /** Scrolls the cells to the one with that title and returns its view, or null. */
  private View cell(String title) throws Exception {
    RecyclerView cells = cellsOfPage();
    // Rows are bound only once scrolled into view, so each position is scrolled to and awaited
    // before its title is read. The first exact title match wins, and null is returned if none
    // matches.
    for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
      cells.scrollToPosition(i);
      int position = i;
      UserSteps.await(() -> cells.findViewHolderForAdapterPosition(position) != null);
      TextView titleText = cells.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_text);
      // contentEquals compares against any CharSequence, so styled title text still matches.
      if (titleText != null && title.contentEquals(titleText.getText())) {
        return cells.findViewHolderForAdapterPosition(i).itemView;
      }
    }
    return null;
  }

  /** The activity started next, past the screens the app starts meanwhile elsewhere. */
  private Intent nextStarted(Class<?> activity) throws Exception {
    UserSteps.await(() -> {
      Intent next = shadowOf(tabs).peekNextStartedActivity();
      // Intents with no component, or with another class, are consumed and the wait goes on; a
      // match is left in the queue for the final line.
      if (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(activity.getName()))) {
        shadowOf(tabs).getNextStartedActivity();
        return false;
      }
      return next != null;
    });
    return shadowOf(tabs).getNextStartedActivity();
  }

  /** The option of the attachment options sheet with that text, or null. */
  private static View inSheet(String text) {
    Dialog sheet = ShadowDialog.getLatestDialog();
    ArrayList<View> found = new ArrayList<>();
    if (sheet != null && sheet.isShowing()) {
      // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, and
      // the first such view is returned.
      sheet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    }
    return found.isEmpty() ? null : found.get(0);
  }

  private JsonObject attachment(String fileName) {
    // The first entry whose file_name equals the name is returned, or null when the server's
    // attachments array has none.
    for (JsonElement attachment : server.getData().getAsJsonArray("attachments")) {
      if (attachment.getAsJsonObject().get("file_name").getAsString().equals(fileName)) {
        return attachment.getAsJsonObject();
      }
    }
    return null;
  }

  @Test
  public void aFileHandedBackByThePickerIsUploadedAndShowsOnTheRecord() throws Exception {
    UserSteps.installFilePicker(tabs);
    File notes = new File(tabs.getCacheDir(), "notes.txt");
    // The file gets known text so the uploaded content can be compared byte for byte after
    // decoding.
    Files.write(notes.toPath(), "Mail server restarted at 9:40".getBytes(StandardCharsets.UTF_8));

    cell("Add attachment").performClick();
    UserSteps.await(() -> inSheet("Attach a file") != null);
    assertNotNull(inSheet("Take a photo"));
    assertNotNull(inSheet("Record a video"));
    inSheet("Attach a file").performClick();
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult chooser = shadowOf(tabs).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
    // The picker's answer is faked as RESULT_OK with a file Uri to notes.txt, delivered for the
    // chooser intent the app started.
    shadowOf(tabs).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));

    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Success") != null);
    // The page's cell count rising to 4 is taken as the new attachment's cell having appeared.
    UserSteps.await(() -> cellsOfPage().getAdapter().getItemCount() == 4);
    // The new cell's value text shows the file's MIME type, text/plain for a .txt file.
    assertEquals("text/plain", ((TextView) cell("notes.txt").findViewById(R.id.value_text)).getText().toString());
    // The server keeps attachment content Base64-encoded, so decoding it must give back the text
    // written above.
    assertEquals("Mail server restarted at 9:40", new String(
        Base64.getDecoder().decode(attachment("notes.txt").get("content").getAsString()), StandardCharsets.UTF_8));
  }

  @Test
  public void aDownloadedPdfOpensInTheViewer() throws Exception {
    cell("Service desk guide.pdf").performClick();
    Intent viewer = nextStarted(PdfViewActivity.class);
    Activity pdf = UserSteps.open(viewer);
    assertFalse(pdf.isFinishing());
    assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdf_view).getVisibility());
    // The viewer's toolbar title is expected to be the file_path extra it was started with.
    assertEquals(viewer.getStringExtra("file_path"), ((TextView) pdf.findViewById(R.id.toolbar_title)).getText().toString());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aDownloadedImageOpensInThePreview() throws Exception {
    cell("Inbox.png").performClick();
    Intent preview = nextStarted(PreviewMediaActivity.class);
    assertEquals(PreviewMediaActivity.ContentType.IMAGE, preview.getSerializableExtra("content_type"));
    byte[] shown = Files.readAllBytes(new File(preview.getStringExtra("media_path")).toPath());
    // The bytes written to media_path are Base64-encoded and must equal the server's stored
    // content exactly.
    assertEquals(attachment("Inbox.png").get("content").getAsString(), Base64.getEncoder().encodeToString(shown));
    assertFalse(UserSteps.open(preview).isFinishing());
  }

  @Test
  public void anAttachmentTheInstanceNoLongerHasShowsTheDownloadError() throws Exception {
    // Removing the entry from the server's data before the tap makes the download fail, while the
    // cell already shown remains.
    server.getData().getAsJsonArray("attachments").remove(attachment("Inbox.png"));
    cell("Inbox.png").performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "The file could not be downloaded.") != null);
  }
}
