package dashboard;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Keeps the notifications posted by dynamic dashboards until the user's data is cleared. */
@Singleton
public class DynamicDashboardNotificationCenter {
    private final List<Object> notifications = new ArrayList<>();

    @Inject
    public DynamicDashboardNotificationCenter() {
    }

    public synchronized void clearAll() {
        notifications.clear();
    }
}
