/*
 * Builds CrashLogger objects for Dagger: it holds a CrashReporter provider, and get resolves that
 * provider and passes the reporter through newInstance to the CrashLogger constructor.
 */
package app.common;

import app.crash.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating instances of CrashLogger and providing necessary dependencies for that */
public final class DataSourceFactory implements Factory<CrashLogger> {
  private final Provider<CrashReporter> crashReporterProvider;

  public DataSourceFactory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  public static DataSourceFactory create(Provider<CrashReporter> crashReporterProvider) {
    return new DataSourceFactory(crashReporterProvider);
  }

  /**
   * Static, so a CrashLogger can also be built straight from a CrashReporter without creating the
   * factory or a provider.
   */
  public static CrashLogger newInstance(CrashReporter crashReporter) {
    return new CrashLogger(crashReporter);
  }

  @Override
  public CrashLogger get() {
    return newInstance(crashReporterProvider.get());
  }
}
