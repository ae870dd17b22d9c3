/*
 * Tracks whether any of the app's activities is started: the tracker registers itself for activity
 * lifecycle callbacks when it is built, and then counts starts against stops. Only the start and
 * stop callbacks change the count, and isInForeground reads it.
 */
package foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Counts started activities, so the app knows whether one of its screens is in the foreground. */
@Singleton
public class ForegroundActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities, never below zero; e.g. A starts, B starts over it, A
     * stops: 1, 2, then 1, so the app is still in the foreground.
     */
    private int startedActivities;

    @Inject
    public ForegroundActivityStateTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The clamp keeps a stop with no counted start, such as one for an activity started before
        // registration, from pushing the count negative.
        startedActivities = Math.max(0, startedActivities - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
