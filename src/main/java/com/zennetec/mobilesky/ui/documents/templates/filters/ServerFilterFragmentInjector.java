/*
 * Sets a ServerFilterFragment's injected fields directly, for use by dependency injection.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.theme.ThemeColors;

public final class ServerFilterFragmentInjector {

    /**
     * @see ServerFilterFragment#viewModelFactory
     */
    public static void injectViewModelFactory(ServerFilterFragment instance,
                                              ViewModelProvider.Factory value) {
        // Needed before onCreate, whose initViewModel builds the view model from this factory.
        instance.viewModelFactory = value;
    }

    /**
     * @see ServerFilterFragment#themeColors
     */
    public static void injectEventHandler(ServerFilterFragment instance, ThemeColors themeColors) {
        // Needed before onCreateView, which hands these colors to the binding.
        instance.themeColors = themeColors;
    }
}
