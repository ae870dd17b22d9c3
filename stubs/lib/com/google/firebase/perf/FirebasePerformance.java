// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry serves.
package com.google.firebase.perf;

/** The performance monitoring entry point: one instance, collecting while enabled. */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
