package concurrency;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The scheduler for disk and network work. */
public final class IoScheduler {
    private IoScheduler() {
    }

    public static Scheduler instance() {
        return Schedulers.io();
    }
}
