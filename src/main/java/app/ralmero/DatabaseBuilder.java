package app.ralmero;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Makes Room database builders over the SDK's application context. The app reads and clears its
 * caches on the thread it runs on, the main thread among them (logout clears them there).
 */
public class DatabaseBuilder {
  private final Context context;

  public DatabaseBuilder(Context context) {
    this.context = context;
  }

  public <T extends RoomDatabase> RoomDatabase.Builder<T> create(Class<T> databaseClass, String name) {
    return Room.databaseBuilder(context, databaseClass, name).allowMainThreadQueries();
  }
}
