/*
 * Holds the static builders behind the database factories: each takes a DatabaseBuilder, names a
 * database file, adds any migrations and builds. provideRoomBuilder supplies that builder from the
 * SDK, so these databases need a ServiceNowSdk before they can be built.
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;
import com.zennetec.mobilesky.utils.BlobDatabase;
import com.zennetec.sdk.ServiceNowSdk;
import migrations.DatabaseMigrations;

class DatabaseModule {

    static AppDatabase provideAppDatabase(DatabaseBuilder builder) {
        // Opens "app-db" and registers APP_MIGRATION on the builder before build is called.
        return (AppDatabase) builder
                .create(AppDatabase.class, "app-db")
                .addMigrations(DatabaseMigrations.APP_MIGRATION)
                .build();
    }

    /**
     * The builder is the SDK's getConnectivityMonitor result, which is how the SDK enters the
     * database setup here.
     */
    static DatabaseBuilder provideRoomBuilder(ServiceNowSdk sdk) {
        return sdk.getConnectivityMonitor();
    }

    static BlobDatabase provideBlobDatabase(DatabaseBuilder builder) {
        return (BlobDatabase) builder.create(BlobDatabase.class, "bundles-db").build();
    }

    /**
     * Three migrations are registered in sequence on one builder chain before build, in the order
     * they are added.
     */
    static EnvironmentsDatabase provideEnvironmentsDatabase(DatabaseBuilder builder) {
        return (EnvironmentsDatabase) builder
                .create(EnvironmentsDatabase.class, "environment-db")
                .addMigrations(DatabaseMigrations.ENVIRONMENT_MIGRATION_1)
                .addMigrations(DatabaseMigrations.ENVIRONMENT_MIGRATION_2)
                .addMigrations(DatabaseMigrations.ENVIRONMENT_MIGRATION_3)
                .build();
    }

    /**
     * Uses the same class as provideBlobDatabase but a separate file name, "parcels-db", so the
     * two are distinct database files.
     */
    static BlobDatabase provideParcelsDatabase(DatabaseBuilder builder) {
        return (BlobDatabase) builder.create(BlobDatabase.class, "parcels-db").build();
    }
}
