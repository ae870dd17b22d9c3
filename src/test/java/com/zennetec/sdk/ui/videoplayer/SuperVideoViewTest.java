/*
 * Drives the inline video view through one full play cycle under Robolectric. A tap on the preview
 * creates the web player, and bridge calls feed it the page's state and progress events. The
 * full-screen button starts the full-screen activity, which reports its own progress. Once it
 * finishes, the position reached there appears in the video cache and in the inline label. After
 * the main looper runs, the inline view holds a new player that starts at that position.
 */
package com.zennetec.sdk.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.common.VideoCache;
import app.crash.CrashReporter;
import be.FilterDetailFragment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.general.MediaModel.PlaybackMode;
import com.zennetec.support.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import testsupport.SdkHost;
import webplayer.VideoWebView;
import webplayer.VideoWebViewTest;

@RunWith(RobolectricTestRunner.class)
public class SuperVideoViewTest {
  private static final String URL = "https://videos.example/intro.mp4";

  @Before
  public void initSdk() {
    // Starts the SDK host on the Robolectric application before each test, ahead of creating any
    // view.
    SdkHost.start(RuntimeEnvironment.getApplication());
  }

  @Test
  public void tapLoadsTheVideoAndFullScreenHandsThePositionBack() throws Exception {
    Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    SuperVideoView view = new SuperVideoView(activity, null);
    activity.setContentView(view);

    view.loadPreview(URL, "section-1", PlaybackMode.INLINE);
    ViewGroup container = (ViewGroup) view.getChildAt(0);
    // The last child of the view's first child is the top layer of the preview. Here, tap sends
    // only an ACTION_UP.
    tap(container.getChildAt(container.getChildCount() - 1));

    VideoWebView player = view.getPlayer();
    assertEquals(URL, player.getVideoUrl());
    // The page gets the URL as an escaped script string, with each slash written as a backslash
    // and a slash, so the check matches that escaped form.
    assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("v.src = \"https:\\/\\/videos.example\\/intro.mp4\";"));
    VideoWebViewTest.bridge(player, "onState", "UNSTARTED");
    // When the page reports UNSTARTED, the view answers by telling the page to play.
    assertEquals("v.play();", shadowOf(player).getLastEvaluatedJavascript());
    VideoWebViewTest.bridge(player, "onState", "PLAYING");
    VideoWebViewTest.bridge(player, "onProgress", 10.0, 120.0);
    assertTrue(view.isPlaying());
    View controls = container.getChildAt(container.getChildCount() - 1);
    assertEquals(View.VISIBLE, controls.findViewById(R.id.controls_container).getVisibility());
    assertEquals(View.GONE, controls.findViewById(R.id.play_button).getVisibility());
    // Progress of 10 seconds is shown as minutes and seconds, "0:10". The play button is hidden
    // while the video plays.
    assertEquals("0:10", ((TextView) controls.findViewById(R.id.time_label)).getText().toString());

    controls.findViewById(R.id.full_screen_button).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
    FullScreenVideoActivity fullScreen =
        Robolectric.buildActivity(FullScreenVideoActivity.class, started).setup().get();
    assertTrue(FullScreenVideoActivity.isOpen());
    VideoWebView fullScreenPlayer = (VideoWebView) ((ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0);
    // The full-screen player loads at the inline position of 10 seconds that was reached before
    // the click.
    assertTrue(shadowOf(fullScreenPlayer).getLastLoadDataWithBaseURL().data.contains("v.currentTime = 10;"));
    VideoWebViewTest.bridge(fullScreenPlayer, "onProgress", 30.0, 120.0);
    fullScreen.finish();

    // The full-screen player reported 30 of 120 seconds before finishing. The cache entry for this
    // URL, section and view key now holds 30, and the inline label already shows "0:30".
    assertEquals(30, VideoCache.INSTANCE.getVideoState(URL, "section-1", view.getVideoKey()).getTimestamp());
    assertEquals("0:30", ((TextView) controls.findViewById(R.id.time_label)).getText().toString());
    // Runs the main looper's tasks up to 1.6 seconds ahead. After that, the inline view has
    // replaced its player with a new one that loads at 30 seconds.
    ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
    assertNotNull(view.getPlayer());
    assertTrue(view.getPlayer() != player);
    assertTrue(shadowOf(view.getPlayer()).getLastLoadDataWithBaseURL().data.contains("v.currentTime = 30;"));
  }

  private static void tap(View target) {
    long now = SystemClock.uptimeMillis();
    // Sends a single ACTION_UP at (10, 10) with no ACTION_DOWN before it.
    target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
  }
}
