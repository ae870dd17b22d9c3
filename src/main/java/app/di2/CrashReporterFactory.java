/*
 * Nothing is cached here, so each get calls the module's provideCrashReporter afresh. Each
 * provider is turned into a DoubleCheck.lazy wrapper, so a reporter is only created if the module
 * calls get on its Lazy, and repeated calls on that Lazy return one instance.
 */
package app.di2;

import app.crash.CrashReporter;
import app.crash.CrashReporterFallback;
import app.crash.CrashReporterSdk;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Supplies CrashReporter via provideCrashReporter; both reporters are handed in lazily. */
public final class CrashReporterFactory implements Factory<CrashReporter> {
  private final AppModule module;

  private final Provider<CrashReporterSdk> sdkProvider;

  private final Provider<CrashReporterFallback> fallbackProvider;

  public CrashReporterFactory(AppModule module, Provider<CrashReporterSdk> sdkProvider,
      Provider<CrashReporterFallback> fallbackProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public CrashReporter get() {
    // checkNotNullFromProvides throws on a null result, so get never returns null.
    return Preconditions.checkNotNullFromProvides(
        module.provideCrashReporter(DoubleCheck.lazy(sdkProvider), DoubleCheck.lazy(fallbackProvider)));
  }

  public static CrashReporterFactory create(AppModule module, Provider<CrashReporterSdk> sdkProvider,
      Provider<CrashReporterFallback> fallbackProvider) {
    return new CrashReporterFactory(module, sdkProvider, fallbackProvider);
  }
}
