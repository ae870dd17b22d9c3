/*
 * Turns a PerformanceTraceRepository into a TraceSink through the held AppModule's asTraceSink.
 * get() pulls the repository from its provider and routes it through the static provideSchedule,
 * so both entry points share the same conversion and null check. Since none is stored, the
 * repository must be available from its provider whenever a TraceSink is requested.
 */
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
     * asTraceSink.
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
     * A null TraceSink from asTraceSink throws NullPointerException here.
     */
    public static TraceSink provideSchedule(AppModule instance, PerformanceTraceRepository performanceTraceRepository) {
        return Preconditions.checkNotNullFromProvides(
                instance.asTraceSink(performanceTraceRepository)
        );
    }

    @Override
    public TraceSink get() {
        // The repository is fetched at call time, so every TraceSink request performs a new
        // asTraceSink conversion.
        return provideSchedule(this.component, this.performanceTraceRepositoryProvider.get());
    }
}
