package app.ui.fragment;

import bg.b_2;

import colors.ThemeColors;

/**
 * Implementation for the members injector.
 */
public final class NavigatorMembersInjector implements b_2<ThemedNavigator> {
    /**
     * Assigns themeColors directly, which must be visible from this package.
     */
    public static void injectNavigator(final ThemedNavigator instance, final ThemeColors themeColors) {
        instance.themeColors = themeColors;
    }
}
