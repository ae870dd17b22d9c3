/*
 * start runs the steps in a fixed order inside try/finally: open the launch intent, optionally log
 * in, optionally deliver a push, then print the title, the view tree and the screen image. The
 * finally block stops the server even when a step throws. launchIntent builds the intent from the
 * system properties. print walks the view tree depth first with two spaces of indent per level.
 * writePng draws the decor view into a bitmap. All output goes to standard out.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.zennetec.mobilesky.push.SkyPushMessagingService;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/**
 * Starts the app as a device does (README "Start"): runs the stub instance, lets Robolectric create
 * the Application from the manifest, creates its startup provider, launches the launcher activity (or
 * -Dstart.activity with -Dstart.extras=key=value;key2=value2), with -Dstart.login=user:password adds the stub instance
 * there and logs in, with -Dstart.push=key=value;key2=value2 hands a push of that data to the
 * messaging service as Firebase Cloud Messaging does and prints the tray, then prints the screen
 * and writes it to target/start/&lt;Activity&gt;.png. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    InstanceServer server = InstanceServer.start();
    System.out.println("Stub instance at " + server.getUrl());
    StubBrowser.install(RuntimeEnvironment.getApplication());
    // The manifest's startup provider, which a device creates with the process (Robolectric doesn't).
    Robolectric.setupContentProvider(InitializationProvider.class, "com.zennetec.support.androidx-startup");
    try {
      Activity activity = UserSteps.open(launchIntent());
      String login = System.getProperty("start.login", "");
      if (!login.isEmpty()) {
        // The limit of 2 keeps any colons after the first inside the password.
        String[] user = login.split(":", 2);
        activity = UserSteps.logIn(activity, server.getUrl(), user[0], user[1]);
      }
      if (!System.getProperty("start.push", "").isEmpty()) {
        deliverPush(activity);
      }
      System.out.println("Activity: " + activity.getClass().getName());
      CharSequence title = activity.getTitle();
      // On AppCompat screens, the title is taken from the support action bar when it has one,
      // instead of the window title.
      if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
        title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
      }
      System.out.println("Title: " + title);
      View root = activity.getWindow().getDecorView();
      print(root, "");
      writePng(root, activity.getClass().getSimpleName());
    } finally {
      server.stop();
    }
  }

  private static void deliverPush(Activity activity) throws Exception {
    RemoteMessage.Builder message = new RemoteMessage.Builder("start@fcm.googleapis.com");
    // Pairs are split on the first "=" only, so values may contain "="; pieces without one are
    // skipped. For example, "a=1;b" adds only a=1.
    for (String pair : System.getProperty("start.push").split(";")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2) {
        message.addData(kv[0], kv[1]);
      }
    }
    // Creates the service and calls onMessageReceived on it directly with the built message.
    Robolectric.setupService(SkyPushMessagingService.class).onMessageReceived(message.build());
    NotificationManager tray = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // Waits until the service has posted at least one notification before printing the tray.
    UserSteps.await(() -> !shadowOf(tray).getAllNotifications().isEmpty());
    for (Notification shown : shadowOf(tray).getAllNotifications()) {
      System.out.println("Tray: \"" + shown.extras.getString(Notification.EXTRA_TITLE) + "\" on " + shown.getChannelId());
    }
  }

  private static Intent launchIntent() {
    String activity = System.getProperty("start.activity", "");
    Intent intent;
    if (activity.isEmpty()) {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
      if (found.isEmpty()) {
        throw new IllegalStateException("The manifest has no MAIN/LAUNCHER activity");
      }
      // When several activities match MAIN/LAUNCHER, the first one returned is used.
      intent = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    } else {
      // The class name is taken with the application's package, so -Dstart.activity needs the
      // activity's full class name.
      intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
    }
    // An unset property splits into one empty piece, which has no "=" and adds nothing.
    for (String pair : System.getProperty("start.extras", "").split(";")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2) {
        intent.putExtra(kv[0], kv[1]);
      }
    }
    return intent;
  }

  private static void print(View view, String indent) {
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        // getResourceEntryName throws for ids that have no resource entry, for example ids set in
        // code; the raw number is printed instead.
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    if (view.getVisibility() != View.VISIBLE) {
      // Any visibility other than VISIBLE or GONE is printed as invisible.
      line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }

  private static void writePng(View root, String name) throws Exception {
    // Falls back to 1080 by 1920 when the root has no laid-out size yet, because a bitmap needs
    // positive dimensions.
    int width = root.getWidth() > 0 ? root.getWidth() : 1080;
    int height = root.getHeight() > 0 ? root.getHeight() : 1920;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/start/" + name + ".png");
    // Creates target/start relative to the working directory if it is missing.
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Screen written to " + out.getPath());
  }
}
