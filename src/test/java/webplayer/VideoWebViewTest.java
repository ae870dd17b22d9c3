/*
 * Tests the video player under Robolectric: loading a URL writes a page holding the escaped source
 * and start second, then the test calls the page's JavaScript bridge by reflection to report state
 * and progress, and checks the scripts the player evaluates and what its listeners receive.
 */
package webplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zennetec.sdk.rest.models.general.MediaModel.PlaybackMode;
import com.zennetec.sdk.ui.videoplayer.VideoState;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import listeners.VideoStateListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoWebViewTest {
  private static final String URL = "https://videos.example/intro.mp4";

  @Test
  public void playsTheLoadedVideoAndReportsStateAndProgress() throws Exception {
    VideoWebView player = new VideoWebView(RuntimeEnvironment.getApplication());
    List<VideoState> states = new ArrayList<>();
    List<String> progress = new ArrayList<>();
    player.registerVideoStateListener(new VideoStateListener() {
      @Override public void onVideoStateChanged(VideoState state) { states.add(state); }
      @Override public void onVideoError(String message) { }
      @Override public void setAccessibilityLabel(String s) { }
    });
    player.setProgressListener((percent, second, duration) -> {
      progress.add(percent + "% " + second + "/" + duration);
      return Unit.INSTANCE;
    });

    player.loadVideo(URL, 10, false, PlaybackMode.INLINE);
    String page = shadowOf(player).getLastLoadDataWithBaseURL().data;
    // The page is expected to hold the URL with each slash escaped as \/.
    assertTrue(page.contains("v.src = \"https:\\/\\/videos.example\\/intro.mp4\";"));
    assertTrue(page.contains("v.currentTime = 10;"));
    assertFalse(page.contains(" controls"));

    bridge(player, "onState", "UNSTARTED");
    player.playInline();
    assertEquals("v.play();", shadowOf(player).getLastEvaluatedJavascript());
    bridge(player, "onState", "PLAYING");
    // 60 of 120 seconds reaches the progress listener as 50 percent, recorded as "50% 60/120".
    bridge(player, "onProgress", 60.0, 120.0);
    assertEquals(List.of("50% 60/120"), progress);

    // 25 percent of the 120-second duration from the last progress report is second 30, which both
    // the evaluated script and getCurrentSecond show.
    player.setProgress(25);
    assertEquals("v.currentTime = 30;", shadowOf(player).getLastEvaluatedJavascript());
    assertEquals(30, player.getCurrentSecond());

    // The second call must add no second ENDED to the states, and the current second goes back to
    // 0.
    player.finishPlayback();
    player.finishPlayback();
    assertEquals(0, player.getCurrentSecond());
    assertEquals(List.of(VideoState.UNSTARTED, VideoState.PLAYING, VideoState.ENDED), states);
  }

  /** Calls the player's JavaScript bridge the way its page does, then runs what it posted. */
  public static void bridge(VideoWebView player, String name, Object... args) throws Exception {
    Object bridge = shadowOf(player).getJavascriptInterface("VideoBridge");
    // Every declared method of that name is invoked, so the args must fit its parameter types,
    // such as a String or two doubles.
    for (Method method : bridge.getClass().getDeclaredMethods()) {
      if (method.getName().equals(name)) {
        method.setAccessible(true);
        method.invoke(bridge, args);
      }
    }
    // Idling runs what the bridge posted to the main looper, so the listeners have fired before
    // the asserts.
    ShadowLooper.idleMainLooper();
  }
}
