package com.zennetec.mobilesky.ui;

import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;

import javax.inject.Provider;

/** An activity whose screens are stacked by a navigator; the provider gives its current one. */
public interface FragmentStackManagerProvider {

    Provider<DynamicMenuNavigator> getNavigatorProvider();

    /** The same provider, under the name the document screens use. */
    default Provider<DynamicMenuNavigator> getNavigatorReference() {
        return getNavigatorProvider();
    }

    default Provider<DynamicMenuNavigator> getManagerProvider() {
        return getNavigatorProvider();
    }
}
