/*
 * Turns a list of theme JSON objects into one ThemeColors value. fromTheme builds the whole value,
 * which is then swapped in under the object's lock, so a reader never sees colours from two
 * different themes. Each colour is read by key from the chosen theme and falls back either to an
 * app resource or to a colour already resolved from that theme.
 */
package app.theme;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennetec.support.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.common.UiUtils;

/**
 * Holds the theme the instance sends with the user client. Until one is applied, and after
 * clearAll, the app's own colours are used.
 */
@Singleton
public class ThemeRepository {
  private final Context context;
  private ThemeColors themeColors;

  @Inject
  public ThemeRepository(Application application) {
    // Uses the application context, so the singleton holds on to no activity.
    this.context = application.getApplicationContext();
    this.themeColors = fromTheme(null);
  }

  public synchronized ThemeColors getThemeColors() {
    return themeColors;
  }

  /**
   * Applies the theme marked {@code "Active"}, or else the first one. Colours a theme leaves out,
   * or gives in a form other than "#rrggbb" or "#aarrggbb", keep the app's own.
   */
  public synchronized void applyThemes(List<JsonObject> themes) {
    JsonObject chosen = null;
    if (themes != null) {
      for (JsonObject theme : themes) {
        // Takes the first theme, then replaces it with the first active one and stops there. For
        // [A, B active, C active] the result is B; with none active it is A. A null or empty list
        // hands null to fromTheme, which uses the app's colours.
        if (chosen == null || isActive(theme)) {
          chosen = theme;
        }
        if (isActive(theme)) {
          break;
        }
      }
    }
    themeColors = fromTheme(chosen);
  }

  public synchronized void clearAll() {
    themeColors = fromTheme(null);
  }

  private static boolean isActive(JsonObject theme) {
    JsonElement active = theme.get("Active");
    return active != null && active.isJsonPrimitive() && active.getAsBoolean();
  }

  private ThemeColors fromTheme(JsonObject theme) {
    int primary = color(theme, "PrimaryColor", ContextCompat.getColor(context, com.zennetec.nowchat.R.color.primary_color));
    int text = color(theme, "TextColor", ContextCompat.getColor(context, com.zennetec.nowchat.R.color.primary_text_color));
    int secondary = color(theme, "SecondaryColor", ContextCompat.getColor(context, R.color.theme_secondary_color));
    // Derived colours fall back along a chain. With only PrimaryColor set, the accent, toolbar,
    // navigation, status bar and default colours all take it, and CheckBoxColor takes the accent,
    // so it too becomes the primary colour.
    int accent = color(theme, "AccentColor", primary);
    return new ThemeColors(
        primary,
        secondary,
        text,
        color(theme, "ToolbarColor", primary),
        color(theme, "NavigationItemColor", primary),
        color(theme, "CheckBoxColor", accent),
        color(theme, "StatusBarColor", primary),
        accent,
        color(theme, "DefaultColor", primary),
        color(theme, "PositiveColor", ContextCompat.getColor(context, R.color.theme_positive_color)),
        color(theme, "DestructiveColor", ContextCompat.getColor(context, R.color.theme_destructive_color)));
  }

  private static int color(JsonObject theme, String key, int fallback) {
    if (theme == null) {
      return fallback;
    }
    JsonElement value = theme.get(key);
    // An object, an array or a JSON null under the key falls back instead of being read as text.
    if (value == null || !value.isJsonPrimitive()) {
      return fallback;
    }
    return UiUtils.parseColor(value.getAsString(), fallback);
  }
}
