package be;

import app.auth.IntentHandler;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.runtime.UserComponent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/** What the host app hands to ServiceNowSdk.init: its tracing, Firebase, crash reporting and policy pieces. */
public final class FilterDetailFragment {
  private final TraceSink traceSink;
  private final TraceLogger traceLogger;
  private final FirebaseApp firebaseApp;
  private final CrashReporter crashReporter;
  private final UserComponent userComponent;
  private final IntentHandler intentHandler;
  private final FirebaseAnalytics firebaseAnalytics;

  public FilterDetailFragment(TraceSink traceSink, TraceLogger traceLogger, FirebaseApp firebaseApp,
      CrashReporter crashReporter, UserComponent userComponent, IntentHandler intentHandler,
      FirebaseAnalytics firebaseAnalytics) {
    this.traceSink = traceSink;
    this.traceLogger = traceLogger;
    this.firebaseApp = firebaseApp;
    this.crashReporter = crashReporter;
    this.userComponent = userComponent;
    this.intentHandler = intentHandler;
    this.firebaseAnalytics = firebaseAnalytics;
  }

  /** The trace sink the startup tracker reports to. */
  public TraceSink a() {
    return traceSink;
  }

  /** The intent handler that vets intents the SDK launches. */
  public IntentHandler b() {
    return intentHandler;
  }

  /** The host's Firebase Analytics. */
  public FirebaseAnalytics c() {
    return firebaseAnalytics;
  }

  /** The host's FirebaseApp. */
  public FirebaseApp d() {
    return firebaseApp;
  }

  /** The managed-app user. */
  public UserComponent e() {
    return userComponent;
  }

  /** The trace logger the startup tracker uses. */
  public TraceLogger f() {
    return traceLogger;
  }

  /** The host's crash reporter. */
  public CrashReporter g() {
    return crashReporter;
  }
}
