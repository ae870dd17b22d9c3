package com.zennetec.mobilesky.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.document.ui.AbstractDocumentFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** Global search from the main screen's toolbar, over the records of the stub instance: typed, by photo and by voice. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    // The user works the screens by touch, so a field that gives up its focus keeps none.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
  }

  @After
  public void tearDown() {
    // Touch mode outlives the test in the process: the screens of later tests start without it.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Opens the search from the toolbar. */
  private void openSearch() throws Exception {
    UserSteps.await(() -> tabs.findViewById(R.id.global_search) != null);
    tabs.findViewById(R.id.global_search).performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.search) != null);
  }

  /** Opens the search from the toolbar, types the term into its field and presses Enter. */
  private void search(String term) throws Exception {
    openSearch();
    EditText field = tabs.findViewById(R.id.search);
    field.requestFocus();
    field.setText(term);
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
  }

  /** The row of the list that shows the text, scrolling the list to it; null if none does. */
  private static View row(RecyclerView list, String text) {
    for (int position = 0; list.isShown() && list.getAdapter() != null
        && position < list.getAdapter().getItemCount(); position++) {
      list.scrollToPosition(position);
      ShadowLooper.idleMainLooper();
      for (int i = 0; i < list.getChildCount(); i++) {
        if (shows(list.getChildAt(i), text)) {
          return list.getChildAt(i);
        }
      }
    }
    return null;
  }

  private static boolean shows(View view, String text) {
    if (view instanceof TextView) {
      return view.isShown() && text.contentEquals(((TextView) view).getText());
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  private RecyclerView groupedResults() {
    return tabs.findViewById(R.id.rv_grouped_recycler_view);
  }

  /** The user drags the list up by its height and lets go. */
  private static void dragUp(RecyclerView list) {
    long time = SystemClock.uptimeMillis();
    float x = list.getWidth() / 2f;
    float bottom = list.getHeight() - 1;
    list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bottom, 0));
    for (int step = 1; step <= 10; step++) {
      list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, MotionEvent.ACTION_MOVE, x,
          bottom - step * bottom / 10, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, x, 0, 0));
  }

  @Test
  public void aSearchShowsItsGroups() throws Exception {
    search("printer");
    UserSteps.await(() -> row(groupedResults(), "Problems") != null);
    assertNotNull(row(groupedResults(), "Incidents"));
    assertNotNull(row(groupedResults(), "INC0002"));
    assertNotNull(row(groupedResults(), "Printer driver crashes"));
    assertNull(row(groupedResults(), "INC0001"));
  }

  @Test
  public void aGroupsPageTwoLoadsWhenTheListScrollsToItsEnd() throws Exception {
    search("0");
    UserSteps.await(() -> row(groupedResults(), "Incidents") != null);
    // The group shows its first page; its header opens all of its results.
    assertNull(row(groupedResults(), "INC0003"));
    row(groupedResults(), "Incidents").performClick();
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container)
        instanceof GlobalSearchResultsFragment);
    RecyclerView group = tabs.findViewById(R.id.rv_non_grouped_recycler_view);
    UserSteps.await(() -> row(group, "INC0002") != null);
    assertNull(row(group, "INC0003"));
    assertNull(row(group, "PRB0001"));
    group.scrollToPosition(0);
    dragUp(group);
    UserSteps.await(() -> row(group, "INC0003") != null);
    assertNotNull(row(group, "INC0001"));
  }

  @Test
  public void aResultOpensItsDocument() throws Exception {
    search("vpn");
    UserSteps.await(() -> row(groupedResults(), "INC0003") != null);
    row(groupedResults(), "INC0003").performClick();
    // INC0003 is resolved, so the list of open incidents hasn't got it: all incidents has.
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container)
        instanceof AbstractDocumentFragment);
    assertEquals("doc_incident_list", tabs.getNavigatorProvider().get().getDestination().getId());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0003") != null);
  }

  @Test
  public void aTermWithNoMatchShowsTheEmptyState() throws Exception {
    search("zzz");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "No results") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "Nothing matches \"zzz\"."));
    assertNull(row(groupedResults(), "INC0001"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aPhotosChosenLabelIsSearched() throws Exception {
    // The device has a camera, and the user allows the app to use it.
    shadowOf(tabs.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    shadowOf(tabs.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    openSearch();
    UserSteps.await(() -> tabs.findViewById(R.id.image_search_button).isShown());
    // It has no speech recognizer: no voice search.
    assertFalse(tabs.findViewById(R.id.voice_button).isShown());
    tabs.findViewById(R.id.image_search_button).performClick();
    ShadowActivity.IntentForResult upload = shadowOf(tabs).getNextStartedActivityForResult();
    Activity image = UserSteps.open(upload.intent);
    // The camera writes a red photo with a black strip (a tenth, under the confidence asked for) where the app asked it to.
    ShadowActivity.IntentForResult camera = shadowOf(image).getNextStartedActivityForResult();
    Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.rgb(229, 57, 53));
    new Canvas(photo).drawRect(0, 0, 40, 3, new Paint());
    try (OutputStream out = image.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
      photo.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(image).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    UserSteps.await(() -> UserSteps.viewWithText(image, "Red") != null);
    ListView labels = image.findViewById(R.id.image_recognition_labels);
    assertEquals(1, labels.getAdapter().getCount());
    labels.performItemClick(labels.getChildAt(0), 0, 0);
    shadowOf(tabs).receiveResult(upload.intent, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
    // "Red" is in PRB0003's "VPN certificate expired" alone.
    UserSteps.await(() -> row(groupedResults(), "PRB0003") != null);
    assertEquals("Red", ((EditText) tabs.findViewById(R.id.search)).getText().toString());
    assertNull(row(groupedResults(), "INC0002"));
  }

  @Test
  public void theSpokenTextIsSearched() throws Exception {
    // The device has a speech recognizer, and the user allows the app the microphone.
    ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
    shadowOf(tabs.getPackageManager()).addServiceIfNotPresent(recognizer);
    shadowOf(tabs.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    shadowOf(tabs.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    openSearch();
    UserSteps.await(() -> tabs.findViewById(R.id.voice_button).isShown());
    // It has no camera: no image search.
    assertFalse(tabs.findViewById(R.id.image_search_button).isShown());
    tabs.findViewById(R.id.voice_button).performClick();
    ShadowActivity.IntentForResult voice = shadowOf(tabs).getNextStartedActivityForResult();
    Activity listening = UserSteps.open(voice.intent);
    Bundle heard = new Bundle();
    heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("printer")));
    shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
    shadowOf(tabs).receiveResult(voice.intent, shadowOf(listening).getResultCode(), shadowOf(listening).getResultIntent());
    UserSteps.await(() -> row(groupedResults(), "PRB0002") != null);
    assertEquals("printer", ((EditText) tabs.findViewById(R.id.search)).getText().toString());
    assertNotNull(row(groupedResults(), "INC0002"));
  }
}
