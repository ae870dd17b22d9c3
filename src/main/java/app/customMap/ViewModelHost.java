package app.customMap;

import androidx.lifecycle.ViewModelProvider;

import app.theme.ThemeColors;
import permissions.PermissionHelper;

/** A custom-map screen with a view model; its fields are set by ViewModelHostInjector. */
public class ViewModelHost {
  ViewModelNavigator navigator;
  PermissionHelper permissionHelper;
  ThemeColors themeColors;
  ViewModelProvider.Factory viewModelFactory;
}
