package migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema upgrades of the app's Room databases. Each step adds the column that the newer entity
 * version has: push notification actions in app-db; the minimum version, the forced local login
 * and the forced SSO id of an environment in environment-db.
 */
public final class DatabaseMigrations {
    private DatabaseMigrations() {
    }

    public static final Migration APP_MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE push_notifications ADD COLUMN actions TEXT");
        }
    };

    public static final Migration ENVIRONMENT_MIGRATION_1 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE environments ADD COLUMN min_version TEXT");
        }
    };

    public static final Migration ENVIRONMENT_MIGRATION_2 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE environments ADD COLUMN force_local_login INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration ENVIRONMENT_MIGRATION_3 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE environments ADD COLUMN force_sso_id TEXT");
        }
    };
}
