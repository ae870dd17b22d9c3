package app.ui.fragment;

import app.theme.ThemeColors;

/** The theme colours the navigation screens are drawn in; NavigatorMembersInjector sets them. */
public class ThemedNavigator {
    ThemeColors themeColors;
}
