/*
 * Checks the VideoCache singleton. Players are stored under a key of URL, section and view id.
 * Releasing all but one key drops the other players but keeps their timestamp and playing flag,
 * and a screen-off broadcast releases the remaining one. Each released web view has loaded
 * about:blank.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import webplayer.VideoWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
  private static final String URL = "https://videos.example/cache.mp4";

  @Test
  public void keepsOneStatePerVideoKeyAndReleasesTheOtherPlayingPlayers() {
    Context context = RuntimeEnvironment.getApplication();
    VideoCache cache = VideoCache.INSTANCE;
    VideoWebView first = new VideoWebView(context);
    VideoWebView second = new VideoWebView(context);
    // The two players share URL and section and differ only in view id, so each gets its own
    // state: timestamps 12 and 40.
    cache.putPlayer(first, URL, "section", "view-1", 12, true);
    cache.putPlayer(second, URL, "section", "view-2", 40, true);

    // Only view-1 keeps its player; view-2 loses its player but keeps timestamp 40 and its playing
    // flag.
    cache.releasePlayersExcept(URL, "section", "view-1");
    assertSame(first, cache.getVideoState(URL, "section", "view-1").getPlayer());
    VideoCache.VideoState released = cache.getVideoState(URL, "section", "view-2");
    assertNull(released.getPlayer());
    assertEquals(40, released.getTimestamp());
    assertTrue(released.isPlaying());
    // The released web view has been pointed at about:blank.
    assertEquals("about:blank", shadowOf(second).getLastLoadedUrl());

    // The app's receiver hears the screen turn off.
    context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    // Runs the queued broadcast on the main looper so the receiver acts before the asserts.
    ShadowLooper.idleMainLooper();
    assertNull(cache.getVideoState(URL, "section", "view-1").getPlayer());
    assertEquals(12, cache.getVideoState(URL, "section", "view-1").getTimestamp());
    assertEquals("about:blank", shadowOf(first).getLastLoadedUrl());
  }
}
