package intents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import javax.inject.Inject;

/** Opens a URI (mailto: and the like) through the system chooser. */
public class IntentLauncher {
    @Inject
    public IntentLauncher() {
    }

    /**
     * Subject, cc and body go in as extras when given. With no app for the URI the error text is
     * shown.
     */
    public void launchWithChooser(Context context, String uri, String subject, String cc, String body,
                                  int errorRes, int chooserTitleRes) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[] {cc});
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(chooserTitleRes)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show();
        }
    }
}
