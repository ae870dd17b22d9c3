/*
 * Provides a DatabaseBuilder, the type the database factories take, obtained through
 * DatabaseModule.provideRoomBuilder from a ServiceNowSdk out of the provider, and null-checked.
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoomBuilderFactory implements Factory<DatabaseBuilder> {

    private final Provider<ServiceNowSdk> sdkProvider;

    public RoomBuilderFactory(Provider<ServiceNowSdk> sdkProvider) {
        this.sdkProvider = sdkProvider;
    }

    public static RoomBuilderFactory create(Provider<ServiceNowSdk> sdkProvider) {
        return new RoomBuilderFactory(sdkProvider);
    }

    /**
     * The builder is the SDK's getConnectivityMonitor result, reached through DatabaseModule. A
     * null result throws NullPointerException.
     */
    public static DatabaseBuilder provideRoomBuilder(ServiceNowSdk sdk) {
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.provideRoomBuilder(sdk)
        );
    }

    @Override
    public DatabaseBuilder get() {
        // Each call reaches the SDK again, and no builder is kept.
        return provideRoomBuilder(this.sdkProvider.get());
    }
}
