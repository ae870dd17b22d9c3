/*
 * Static setters that each assign one injected field of an AbstractDocumentFragment from outside
 * the class. They must run before the fragment's code reads dynamicMenu, permissionHelper, theme
 * or connectivity2, since that code uses them without null checks.
 */
package app.document.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController;

import app.theme.ThemeColors;

import permissions.PermissionHelper;

public final class DocumentFragmentInjector<T extends DocumentPresenter> {
    public static <T extends DocumentPresenter> void injectDynamicMenu(
            AbstractDocumentFragment<T> fragment, DynamicMenuController dynamicMenu) {
        fragment.dynamicMenu = dynamicMenu;
    }

    public static <T extends DocumentPresenter> void injectPermissionHelper(
            AbstractDocumentFragment<T> fragment, PermissionHelper permissionHelper) {
        fragment.permissionHelper = permissionHelper;
    }

    /**
     * Stores the given theme colors in the fragment's theme field.
     */
    public static <T extends DocumentPresenter> void injectDocumentLoader(
            AbstractDocumentFragment<T> fragment, ThemeColors theme) {
        fragment.theme = theme;
    }

    public static <T extends DocumentPresenter> void injectConnectivity(
            AbstractDocumentFragment<T> fragment, OfflineModeManager connectivity) {
        // Stored in connectivity2, which performActionWithParams and showActionButtons query for
        // the offline state.
        fragment.connectivity2 = connectivity;
    }

    public static <T extends DocumentPresenter> void injectViewModelFactory(
            AbstractDocumentFragment<T> fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
