/*
 * Parcels maps from String to JsonElement for Parceler: keys are written as plain strings, and
 * values as their JSON text, which JsonParser parses back on read.
 */
package app.common;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.parceler.converter.HashMapParcelConverter;

public class StringJsonParcelHelper extends HashMapParcelConverter<String, JsonElement> {
  @Override
  public String mapKeyFromParcel(Parcel parcel) {
    return parcel.readString();
  }

  @Override
  public void mapKeyToParcel(String key, Parcel parcel) {
    parcel.writeString(key);
  }

  @Override
  public JsonElement mapValueFromParcel(Parcel parcel) {
    String value = parcel.readString();
    // A null value was written as a null string and is restored as null.
    return value != null ? new JsonParser().parse(value) : null;
  }

  @Override
  public void mapValueToParcel(JsonElement json, Parcel parcel) {
    parcel.writeString(json != null ? json.toString() : null);
  }
}
