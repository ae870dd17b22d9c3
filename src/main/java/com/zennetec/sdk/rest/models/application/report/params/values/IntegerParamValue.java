/*
 * A param value holding a whole number as a Long, tagged INTEGER, that parcels its number after
 * the base fields.
 */
package com.zennetec.sdk.rest.models.application.report.params.values;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegerParamValue extends ParamValue<Long> {

    public IntegerParamValue(String id, long value) {
        super(id, ParamValueType.INTEGER, value);
    }

    private IntegerParamValue(Parcel in) {
        super(in);
        // Read as a boxed Long to match writeValue below, and only after super has consumed the
        // base fields; reading and writing must keep that order.
        value = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<IntegerParamValue> CREATOR = new Parcelable.Creator<IntegerParamValue>() {
        @Override
        public IntegerParamValue createFromParcel(Parcel in) {
            return new IntegerParamValue(in);
        }

        @Override
        public IntegerParamValue[] newArray(int size) {
            return new IntegerParamValue[size];
        }
    };
}
