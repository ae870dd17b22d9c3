package ef;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's secure storage: its named preferences, kept apart from plain ones. */
public class ChartAxisUtils {
  private final Context context;

  public ChartAxisUtils(Context context) {
    this.context = context.getApplicationContext();
  }

  public SharedPreferences getPreferences(String name) {
    return context.getSharedPreferences("secure_" + name, Context.MODE_PRIVATE);
  }
}
