/*
 * Loads JSON assets as text and maps them to Java objects with the injected Gson; both loading
 * methods go through readJsonAsset, so its null result reaches Gson.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennetec.sdk.utils.AssetUtils;

import org.apache.commons.io.FilenameUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import timber.log.Timber;

/** Assists loading of Java objects from json assets. */
public class JsonAssetLoader {
  private Context appContext;
  private Gson gson;

  public JsonAssetLoader(Context context, Gson gson) {
    this.appContext = context.getApplicationContext();
    this.gson = gson;
  }

  /*
   * read Asset
   */
  public String readJsonAsset(String genericSessionInfoDir, String jsonFileName) {
    String responseJson = null;
    if (TextUtils.isEmpty(jsonFileName)) {
      return responseJson;
    }
    String extension = FilenameUtils.getExtension(jsonFileName);
    // Adds .json unless that is already the extension: report becomes report.json, while data.txt
    // becomes data.txt.json.
    jsonFileName = TextUtils.equals(extension, "json") ? jsonFileName : (jsonFileName + ".json");
    try {
      // The directory is prepended with no separator, so it must end with one; a read failure is
      // logged and null is returned.
      responseJson = AssetUtils.readAsset(appContext, genericSessionInfoDir + jsonFileName);
    } catch (IOException e) {
      Timber.e(e);
    }

    return responseJson;
  }

  /*
   * Convert to response data
   */

  public <T> T loadAs(String genericSessionInfoDir, String fileName, Class<T> classT) {
    return loadAsType(genericSessionInfoDir, fileName, classT);
  }

  public <T> T loadAsType(String genericSessionInfoDir, String fileName, Type classT) {
    // Gson maps a null string to null, so an empty name or an unreadable asset yields null rather
    // than an object.
    return gson.fromJson(readJsonAsset(genericSessionInfoDir, fileName), classT);
  }
}
