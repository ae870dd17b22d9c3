/*
 * Packs a global search group's scope, group, search value, title and search id into a Bundle, and
 * wraps the Bundle as a static destination screen of the global search group type.
 */
package globalsearch;

import android.os.Bundle;

import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;

/** Builds the screen that lists all results of one global search group. */
public final class DestinationScreenFactory {
    /**
     * The argument keys; each value is read back from the bundle under the key it was put with.
     */
    public static final String KEY_SCOPE_ID = "search_scope_id";
    public static final String KEY_GROUP_ID = "search_group_id";
    public static final String KEY_SEARCH_VALUE = "search_value";
    public static final String KEY_TITLE = "search_group_title";
    public static final String KEY_SEARCH_ID = "search_id";

    private DestinationScreenFactory() {
    }

    /**
     * Any argument may be null; putString stores the null, and getString later returns null for
     * that key.
     */
    public static StaticDestinationScreen createGroupScreen(String scopeId, String groupId, String searchValue,
                                                            String title, String searchId) {
        Bundle args = new Bundle();
        args.putString(KEY_SCOPE_ID, scopeId);
        args.putString(KEY_GROUP_ID, groupId);
        args.putString(KEY_SEARCH_VALUE, searchValue);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SEARCH_ID, searchId);
        return DestinationFactory.create(StaticDestinationScreen.Type.GLOBAL_SEARCH_GROUP, args);
    }
}
