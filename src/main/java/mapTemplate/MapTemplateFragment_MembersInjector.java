package mapTemplate;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

import permissions.PermissionHelper;

/**
 * Writes each dependency straight into the fragment's package-private fields. Those fields must
 * stay non-private, and each is null until its inject method runs.
 */
public final class MapTemplateFragment_MembersInjector {

  public static void injectViewModelFactory(MapTemplateFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMapPresenter(MapTemplateFragment instance,
      MailLauncher mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }

  public static void injectAnalyticsProvider(MapTemplateFragment instance,
      Provider<AnalyticsTracker> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectIntentFactory(MapTemplateFragment instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectPermissionHelper(MapTemplateFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
