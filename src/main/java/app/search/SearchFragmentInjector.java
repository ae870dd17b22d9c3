package app.search;

import androidx.lifecycle.ViewModelProvider;

import app.features.PerformanceTraceRepository;

import dagger.MembersInjector;

import com.zennetec.mobilesky.ui.search.autocomplete.GlobalSearchAutoCompleteFragment;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel;

/**
 * Injector for GlobalSearchAutoCompleteFragment This class provides methods to inject dependencies
 * into the fragment
 */
public final class SearchFragmentInjector {

  /**
   * Injects a GlobalSearchResultsViewModel into the given GlobalSearchAutoCompleteFragment
   * instance.
   *
   * @param instance The GlobalSearchAutoCompleteFragment instance to inject.
   * @param viewModel The GlobalSearchResultsViewModel to be injected.
   */
  public static void injectAndroidInjector(
      GlobalSearchAutoCompleteFragment instance, GlobalSearchResultsViewModel viewModel) {
    // Named injectAndroidInjector, yet it only assigns the view model field, replacing any earlier
    // one.
    instance.viewModel = viewModel;
  }

  /**
   * Injects a PerformanceTraceRepository instance into the provided
   * GlobalSearchAutoCompleteFragment.
   *
   * @param instance The GlobalSearchAutoCompleteFragment instance to inject.
   * @param tracker The PerformanceTraceRepository instance to be injected.
   */
  public static void injectTracker(
      GlobalSearchAutoCompleteFragment instance, PerformanceTraceRepository tracker) {
    // Stores the repository as given; a null argument leaves the fragment holding null.
    instance.performanceTraceRepository = tracker;
  }

  /**
   * Injects a ViewModelProvider.Factory instance into the given
   * GlobalSearchAutoCompleteFragment instance.
   *
   * @param instance The GlobalSearchAutoCompleteFragment instance to inject.
   * @param viewModelFactory The ViewModelProvider.Factory instance to be injected.
   */
  public static void injectViewModelFactory(
      GlobalSearchAutoCompleteFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Overwrites the fragment's factory on each call; no copy or check is made.
    instance.viewModelFactory = viewModelFactory;
  }
}
