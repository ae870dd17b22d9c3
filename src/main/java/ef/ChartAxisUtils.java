package ef;

import android.content.Context;
import android.content.SharedPreferences;

/** The secure storage of the current environment. */
public class ChartAxisUtils {
  private final Context context;
  private final String environmentUrl;

  public ChartAxisUtils(Context context, String environmentUrl) {
    this.context = context.getApplicationContext();
    this.environmentUrl = environmentUrl;
  }

  /** The named preferences of this environment, kept apart from those of other environments. */
  public SharedPreferences getPreferences(String name) {
    return context.getSharedPreferences(
        "env_" + Integer.toHexString(environmentUrl.hashCode()) + "_" + name, Context.MODE_PRIVATE);
  }
}
