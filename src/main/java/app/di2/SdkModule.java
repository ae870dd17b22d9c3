/*
 * provideSdk passes the host app's pieces to the SDK inside one FilterDetailFragment, then returns
 * the SDK's shared instance rather than building one of its own.
 */
package app.di2;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennetec.sdk.ServiceNowSdk;

import app.auth.IntentHandler;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.runtime.UserComponent;
import be.FilterDetailFragment;

/**
 * Provides the SDK, initialized once with the host app's tracing, Firebase, crash reporting and
 * policy pieces.
 */
public class SdkModule {

    ServiceNowSdk provideSdk(Context context, TraceSink traceSink, TraceLogger traceLogger,
                             FirebaseApp firebaseApp, CrashReporter crashReporter,
                             UserComponent userComponent, IntentHandler intentHandler,
                             FirebaseAnalytics firebaseAnalytics) {
        // init runs on every call and comes before getInstance, so the instance is read only after
        // these pieces have been handed over.
        ServiceNowSdk.init(context, new FilterDetailFragment(traceSink, traceLogger, firebaseApp,
                crashReporter, userComponent, intentHandler, firebaseAnalytics));
        return ServiceNowSdk.getInstance();
    }
}
