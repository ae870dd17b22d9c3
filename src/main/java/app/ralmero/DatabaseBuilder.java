package app.ralmero;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Makes Room database builders over the SDK's application context. */
public class DatabaseBuilder {
  private final Context context;

  public DatabaseBuilder(Context context) {
    this.context = context;
  }

  public <T extends RoomDatabase> RoomDatabase.Builder<T> create(Class<T> databaseClass, String name) {
    return Room.databaseBuilder(context, databaseClass, name);
  }
}
