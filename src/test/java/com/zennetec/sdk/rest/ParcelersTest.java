/*
 * Checks that the $$Parcelable wrappers and the JSON parcel converters write their values into an
 * Android Parcel and read the same content back, under Robolectric. The written helper writes one
 * wrapper and rewinds, so each wrapper test reads from the start of the parcel. The JSON test
 * writes three values into one shared parcel and reads them back in the same order.
 */
package com.zennetec.sdk.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import app.common.JsonElementParcelConverter;
import app.common.StringJsonParcelHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennetec.sdk.rest.bodies.ContextRecord;
import com.zennetec.sdk.rest.bodies.ContextRecord$$Parcelable;
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapDetails;
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapDetails$$Parcelable;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelersTest {
  private static Parcel written(android.os.Parcelable parcelable) {
    Parcel parcel = Parcel.obtain();
    parcelable.writeToParcel(parcel, 0);
    // Rewinding is needed because writing leaves the position at the end of the data; without it,
    // createFromParcel would read past everything just written.
    parcel.setDataPosition(0);
    return parcel;
  }

  @Test
  public void customMapDetailsKeepsItsCaseInsensitiveLookupAfterAParcel() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("FloorId", "floor-2");
    // The key is stored as "FloorId" and then read with the all-caps key "FLOORID", so the object
    // read back must still match keys without regard to case.
    CustomMapDetails read = CustomMapDetails$$Parcelable.CREATOR
        .createFromParcel(written(new CustomMapDetails$$Parcelable(new CustomMapDetails(map)))).getParcel();
    assertEquals("floor-2", read.getFloorId());
    assertEquals("floor-2", read.get("FLOORID"));
  }

  @Test
  public void contextRecordRoundTrips() {
    ContextRecord record = new ContextRecord("sys-1", "incident", "record");
    ContextRecord read = ContextRecord$$Parcelable.CREATOR
        .createFromParcel(written(new ContextRecord$$Parcelable(record))).getParcel();
    // assertEquals goes through ContextRecord's equals, so the round trip has to give back an
    // equal record, not the same instance.
    assertEquals(record, read);
  }

  @Test
  public void jsonConvertersKeepNullsAndParseTheRest() {
    Parcel parcel = Parcel.obtain();
    JsonElementParcelConverter converter = new JsonElementParcelConverter();
    converter.toParcel(JsonParser.parseString("{\"a\":[1,2]}"), parcel);
    // A null element is written as an entry of its own; reading it back in turn must give null
    // without shifting the reads that follow.
    converter.toParcel(null, parcel);
    Map<String, JsonElement> map = new HashMap<>();
    map.put("k", JsonParser.parseString("true"));
    new StringJsonParcelHelper().toParcel(map, parcel);
    // All three writes share this parcel, so the reads below must come in exactly the order of the
    // writes: the object, the null, then the map.
    parcel.setDataPosition(0);

    assertEquals(JsonParser.parseString("{\"a\":[1,2]}"), converter.fromParcel(parcel));
    assertNull(converter.fromParcel(parcel));
    assertEquals(map, new StringJsonParcelHelper().fromParcel(parcel));
  }
}
