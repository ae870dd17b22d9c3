package app.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import javax.inject.Inject;

/** Opens the user's e-mail app on a new message. */
public class MailLauncher {
  @Inject
  public MailLauncher() {
  }

  /**
   * Offers a chooser of e-mail apps for a message to {@code to}; {@code cc} may be null. With no
   * e-mail app the error text is shown as a toast.
   */
  public void composeEmail(Context context, String to, String subject, String cc, String body,
      @StringRes int errorRes, @StringRes int chooserTitleRes) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    if (!TextUtils.isEmpty(to)) {
      intent.putExtra(Intent.EXTRA_EMAIL, to.split(","));
    }
    if (!TextUtils.isEmpty(cc)) {
      intent.putExtra(Intent.EXTRA_CC, cc.split(","));
    }
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);

    if (intent.resolveActivity(context.getPackageManager()) == null) {
      Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show();
      return;
    }
    Intent chooser = Intent.createChooser(intent, context.getString(chooserTitleRes));
    if (!(context instanceof Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(chooser);
  }
}
