/*
 * Assigns the given ThemeColors to ThemedNavigator's themeColors field and overwrites any earlier
 * value.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import app.theme.ThemeColors;

/**
 * Implementation for the members injector.
 */
public final class NavigatorMembersInjector {
    public static void injectNavigator(final ThemedNavigator instance, final ThemeColors themeColors) {
        instance.themeColors = themeColors;
    }
}
