/*
 * Parcels a single JsonElement for Parceler, storing it as JSON text and parsing it back with
 * JsonParser; null round-trips as null.
 */
package app.common;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.parceler.ParcelConverter;

public class JsonElementParcelConverter implements ParcelConverter {
  public JsonElementParcelConverter() {
  }

  @Override
  public JsonElement fromParcel(Parcel parcel) {
    String value = parcel.readString();
    return value != null ? new JsonParser().parse(value) : null;
  }

  public void writeJson(JsonElement json, Parcel parcel) {
    parcel.writeString(json != null ? json.toString() : null);
  }

  @Override
  public void toParcel(Object input, Parcel parcel) {
    // The raw interface hands in an Object; anything other than a JsonElement or null throws
    // ClassCastException at this cast.
    writeJson((JsonElement)input, parcel);
  }
}
