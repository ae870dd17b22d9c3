package app.common;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class StringJsonParcelHelper extends vk.e_2<String, JsonElement> {
  @Override
  public String c(Parcel parcel) {
    // Keys and values share one parcel, so reads must follow the order of writes.
    return parcel.readString();
  }

  @Override
  public void d(String key, Parcel parcel) {
    parcel.writeString(key);
  }

  @Override
  public JsonElement e(Parcel parcel) {
    // A null value round-trips as null; any other string is parsed as JSON.
    String value = parcel.readString();
    return value != null ? new JsonParser().parse(value) : null;
  }

  @Override
  public void f(JsonElement json, Parcel parcel) {
    parcel.writeString(json != null ? json.toString() : null);
  }
}
