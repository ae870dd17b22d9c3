/*
 * Holds the toolbar colour and title flag used for Custom Tabs and turns them into a
 * CustomTabsIntent when asked. The injected constructor gives a white toolbar with the title
 * shown.
 */
package browser;

import android.graphics.Color;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import javax.inject.Inject;

/** How links outside the instance open in a Custom Tab: toolbar colour and title. */
public class CustomTabsOptions {
    private final int toolbarColor;
    private final boolean showTitle;

    @Inject
    public CustomTabsOptions() {
        this(Color.WHITE, true);
    }

    public CustomTabsOptions(int toolbarColor, boolean showTitle) {
        this.toolbarColor = toolbarColor;
        this.showTitle = showTitle;
    }

    /**
     * A new builder is used on each call, so the NEW_TASK flag that a caller adds to one launch
     * does not carry over to later launches.
     */
    public CustomTabsIntent buildIntent() {
        return new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(toolbarColor)
                        .build())
                .setShowTitle(showTitle)
                .build();
    }
}
