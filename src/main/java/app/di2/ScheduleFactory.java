package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.features.PerformanceTraceRepository;
import app.core.TraceSink;

public final class ScheduleFactory implements Factory<TraceSink> {

    private final AppModule component;
    /**
     * Despite its name, this field supplies the PerformanceTraceRepository that is passed to
     * asComponent.
     */
    private final Provider<PerformanceTraceRepository> settingsProvider;

    public ScheduleFactory(AppModule component, Provider<PerformanceTraceRepository> settingsProvider) {
        this.component = component;
        this.settingsProvider = settingsProvider;
    }

    public static ScheduleFactory create(AppModule component, Provider<PerformanceTraceRepository> settingsProvider) {
        return new ScheduleFactory(component, settingsProvider);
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
        return provideSchedule(this.component, this.settingsProvider.get());
    }
}
