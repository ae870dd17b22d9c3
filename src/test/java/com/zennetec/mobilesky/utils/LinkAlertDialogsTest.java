/*
 * Robolectric test that drives LinkAlertDialogs against a real activity: it shows the blocked-app
 * alert, checks that its message names the app, then shows the not-installed alert and checks that
 * the first one was dismissed so only the newer dialog stays up.
 */
package com.zennetec.mobilesky.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LinkAlertDialogsTest {
  @Test
  public void showsOneAlertAtATimeNamingTheBlockedApp() {
    Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LinkAlertDialogs alerts = new LinkAlertDialogs();

    alerts.showBlacklistedAppAlert(activity, "Maps");
    // Idling the main looper lets the dialog finish showing before ShadowDialog is asked for the
    // latest one.
    ShadowLooper.idleMainLooper();
    Dialog first = ShadowDialog.getLatestDialog();
    assertTrue(first.isShowing());
    assertEquals("Maps can't be opened from here.",
        ((TextView) first.findViewById(android.R.id.message)).getText().toString());

    alerts.showNotInstalledAlert(activity);
    ShadowLooper.idleMainLooper();
    assertFalse(first.isShowing());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
