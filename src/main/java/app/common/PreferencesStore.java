/*
 * Base for stores backed by the SharedPreferences that the given ChartAxisUtils returns for a
 * subclass-supplied name; each write helper opens an editor, changes one key and commits with
 * apply.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import ef.ChartAxisUtils;

import java.io.File;
import java.util.Set;

public abstract class PreferencesStore {
  protected SharedPreferences preferences;

  public PreferencesStore(ChartAxisUtils secureDatabase) {
    // getPreferencesName runs here, before the subclass constructor body, so an override must not
    // read the subclass's own instance fields, which are still unset.
    this.preferences = secureDatabase.getPreferences(getPreferencesName());
  }

  protected abstract String getPreferencesName();

  public void clear2() {
    this.preferences.edit().clear().apply();
  }

  protected File getPrefsFile(Context ctx, String prefName) {
    File prefsDir = new File(ContextCompat.getDataDir(ctx), "shared_prefs");
    // Only builds the path, such as dataDir/shared_prefs/user.xml for the name user; it does not
    // check that the file exists.
    return new File(prefsDir, String.format("%s.xml", prefName));
  }

  protected void remove2(String key) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.remove(key);
    // apply updates the in-memory values at once and writes to disk in the background, without
    // reporting a failure.
    editor.apply();
  }

  protected void putInt2(String key, int value) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  protected void putLong(String key, long value) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  protected void putString(String key, String value) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putString(key, value);
    editor.apply();
  }

  protected void putStringSet(String key, Set<String> value) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putStringSet(key, value);
    editor.apply();
  }

  protected void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }
}
