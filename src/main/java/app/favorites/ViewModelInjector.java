package app.favorites;

import androidx.lifecycle.ViewModelProvider;

import app.features.PerformanceTraceRepository;
import app.theme.ThemeColors;

import dagger.MembersInjector;

import com.zennetec.mobilesky.OfflineModeManager;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

/** Injects dependencies into instances of FavoritesFragment. */
public final class ViewModelInjector {

  /**
   * Injects the given AnalyticsTracker instance into the injectable object.
   *
   * @param injectable The injectable object to inject the AnalyticsTracker instance into.
   * @param provider The provider of the AnalyticsTracker instance to inject.
   */
  public static void injectAnalytics(
      FavoritesFragment injectable, Provider<AnalyticsTracker> provider) {
    // Stores the provider itself, not a tracker, so the fragment must call get() to obtain the
    // AnalyticsTracker.
    injectable.appseeAnalyticsTracker = provider;
  }

  /**
   * Named for a session, yet it assigns the OfflineModeManager to offlineModeTracker.
   */
  public static void injectSession(
      FavoritesFragment injectable, OfflineModeManager offlineModeTracker) {
    injectable.offlineModeTracker = offlineModeTracker;
  }

  public static void injectTracker(
      FavoritesFragment injectable, PerformanceTraceRepository performanceTraceRepository) {
    injectable.performanceTraceRepository = performanceTraceRepository;
  }

  /**
   * Despite its name, this sets the fragment's ThemeColors, not a repository.
   */
  public static void injectRepository(FavoritesFragment injectable, ThemeColors themeColors) {
    injectable.themeColors = themeColors;
  }

  public static void injectViewModelFactory(
      FavoritesFragment injectable, ViewModelProvider.Factory viewModelFactory) {
    injectable.viewModelFactory = viewModelFactory;
  }
}
