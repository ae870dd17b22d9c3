/*
 * Supplies an AlarmManager for injection by resolving a Context from its provider and passing it
 * to the static AppModule.getAlarmManager, rejecting a null result.
 */
package app.di2;

import android.app.AlarmManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager> {

    private final Provider<Context> contextProvider;

    public AlarmManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AlarmManagerFactory create(Provider<Context> contextProvider) {
        return new AlarmManagerFactory(contextProvider);
    }

    /**
     * This is the static path for callers that already hold a Context. checkNotNullFromProvides
     * throws NullPointerException when getAlarmManager returns null.
     */
    public static AlarmManager provideAlarmManager(Context context) {
        return Preconditions.checkNotNullFromProvides(
                AppModule.getAlarmManager(context)
        );
    }

    @Override
    public AlarmManager get() {
        // Nothing is cached, so each call pulls a Context and asks AppModule again.
        return provideAlarmManager(this.contextProvider.get());
    }
}
