/*
 * Launches a URL outside the app through a chain of fallbacks. It first tries a Custom Tab built
 * from the given options, then a plain ACTION_VIEW intent for any app that handles the URL. If
 * neither finds an activity, it shows the errorRes string as a long toast.
 */
package browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import javax.inject.Inject;

/** Opens a URL outside the app: in a Custom Tab, else in any browser, else shows the error text. */
public class ExternalBrowserManager {
    @Inject
    public ExternalBrowserManager() {
    }

    public void openInExternalBrowser(Context context, CustomTabsOptions options, String url, int errorRes) {
        Uri uri = Uri.parse(url);
        try {
            CustomTabsIntent customTabsIntent = options.buildIntent();
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
            if (!(context instanceof android.app.Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException noCustomTabs) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The same rule about starting from a non-Activity context applies to the fallback
                // intent, because it is a separate Intent object.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException noBrowser) {
                Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show();
            }
        }
    }
}
