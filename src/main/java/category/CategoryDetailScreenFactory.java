/*
 * Wraps the given arguments and the notification category settings destination type into a static
 * destination screen through DestinationFactory. The arguments are passed on as given.
 */
package category;

import android.os.Bundle;

import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;

/** Builds the screen of one notification category (arguments EXTRA_CATEGORY_ID, EXTRA_CATEGORY_NAME). */
public final class CategoryDetailScreenFactory {
    private CategoryDetailScreenFactory() {
    }

    public static StaticDestinationScreen createDestination(Bundle args) {
        return DestinationFactory.create(StaticDestinationScreen.Type.SETTINGS_NOTIFICATION_CATEGORY, args);
    }
}
