/*
 * Declares an AppMonitoring implementation that accepts the Firebase crash, performance and
 * analytics clients and an enabled flag, but stores none of them and adds no members.
 */
package app.injection

import app.auth.AppMonitoring
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import javax.inject.Inject

class FirebaseSetup @Inject constructor(// Constructor parameters are accepted but not stored
    firebaseCrashlytics: FirebaseCrashlytics,
    firebasePerformance: FirebasePerformance,
    firebaseAnalytics: FirebaseAnalytics,
    isEnabled: Boolean
) : AppMonitoring
