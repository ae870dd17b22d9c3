package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.features.PerformanceTraceRepository;
import app.core.TraceSink;

public final class ScheduleFactory implements Factory<TraceSink> {

    private final AppModule component;
    /**
     * Supplies the PerformanceTraceRepository that is passed to
     * asComponent.
     */
    private final Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider;

    public ScheduleFactory(AppModule component, Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider) {
        this.component = component;
        this.performanceTraceRepositoryProvider = performanceTraceRepositoryProvider;
    }

    public static ScheduleFactory create(AppModule component, Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider) {
        return new ScheduleFactory(component, performanceTraceRepositoryProvider);
    }

    /**
     * A null Schedule from asComponent throws NullPointerException here.
     */
    public static TraceSink provideSchedule(AppModule instance, PerformanceTraceRepository performanceTraceRepository) {
        return Preconditions.checkNotNullFromProvides(
                instance.asComponent(performanceTraceRepository)
        );
    }

    @Override
    public TraceSink get() {
        return provideSchedule(this.component, this.performanceTraceRepositoryProvider.get());
    }
}
