/*
 * Parcels lists of JsonElement for Parceler: each item is stored as its JSON text, and a null item
 * is written as a null string and read back as null.
 */
package app.common;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.parceler.converter.ArrayListParcelConverter;

public class JsonElementItemParcelHelper extends ArrayListParcelConverter<JsonElement> {
  @Override
  public JsonElement itemFromParcel(Parcel parcel) {
    String value = parcel.readString();
    return value != null ? new JsonParser().parse(value) : null;
  }

  @Override
  public void itemToParcel(JsonElement json, Parcel parcel) {
    parcel.writeString(json != null ? json.toString() : null);
  }
}
